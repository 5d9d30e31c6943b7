/*
 * Keeps the pendant catalogue as an id-keyed LinkedHashMap and saves it as JSON in pendant.json
 * under storageDir. On a first run, or when that file is missing, it seeds the map from the
 * bundled pendant.json asset, then merges in the saved file and writes the map back. parsePendant
 * and encodePendant convert between JSON entries and Pendant objects. Loading keeps only pendants
 * whose two images exist, and addPendant and removePendants change the map under its lock, notify
 * listeners and then rewrite the file.
 */
package com.lorsatec.funnycamera.pendant.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import com.analytics.agent.Analytics;
import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendantManager {

	static PendantManager instance = null;

	/**
	 * Ends with a separator, so file names such as pendant.json and .nomedia are appended
	 * directly.
	 */
	public static final String storageDir = Environment.getExternalStorageDirectory() + File.separator + "digufunny" + File.separator;

	private Context context;					// 上下文
	/**
	 * A Vector of PendantListener; adding the same listener twice makes it be called twice.
	 */
	Vector listeners = new Vector();			// 挂件列表变动监听
	/**
	 * Keyed by pendant id. Putting an existing id again replaces the value but keeps its first
	 * position, and this class changes the map only inside synchronized (pendants).
	 */
	LinkedHashMap pendants = new LinkedHashMap();  // 所有的挂件图片列表

	/**
	 * Order matters: defaults go in first, then the saved file is merged over them so a saved
	 * entry replaces a default with the same id, and finally the merged map is written. On a first
	 * run both loadDefaults blocks run, because the file is only written at the end.
	 */
	private PendantManager(final Context context) {
		this.context = context;
		final int pendantInitFlag = this.context.getSharedPreferences("digufunny", Context.MODE_PRIVATE)
				.getInt("initPendant", 0);

		if (pendantInitFlag == 0) {
			loadDefaults();
			ensureNoMediaDir();
			final SharedPreferences.Editor editor = this.context.getSharedPreferences("digufunny", Context.MODE_PRIVATE).edit();
			editor.putInt("initPendant", 1);
			editor.commit();
		}

		if (!new File(storageDir + "pendant.json").exists()) {
			loadDefaults();
			ensureNoMediaDir();
		}

		if (new File(storageDir + "pendant.json").exists()) {
			loadFromFile();
		}

		saveToFile();
	}

	/**
	 * Builds the manager on the first call; the Context from that call is kept and the argument to
	 * later calls is ignored.
	 */
	public static PendantManager getInstance(Context context) {
		if (instance == null) {
			synchronized (PendantManager.class) {
				instance = new PendantManager(context);
			}
		}
		return instance;
	}

	/**
	 * Missing optional keys fall back to an empty string or 0, and fileSize falls back to "0". A
	 * missing superClassId throws to the caller, whose catch sits outside its loop, so entries
	 * after that one are not parsed. Returns null for a category 3 entry whose textArea cannot be
	 * read.
	 */
	private Pendant parsePendant(final JSONObject pendantJson) throws JSONException
	{
		Pendant pendant = new Pendant();
		pendant.uploadUserName = pendantJson.optString("uploadUserName", "");
		pendant.downloadCount = pendantJson.optInt("downloadCount", 0);
		pendant.smallUrl = pendantJson.optString("smallUrl", "");
		pendant.bigUrl = pendantJson.optString("bigUrl", "");
		pendant.name = pendantJson.optString("name", "");
		pendant.classId = pendantJson.optInt("classId", 0);
		pendant.id = pendantJson.optString("id", "");

		if (pendantJson.has("fileSize")) {
			pendant.fileSize = pendantJson.getString("fileSize");
		} else {
			pendant.fileSize = "0";
		}

		final int superClassId = pendantJson.getInt("superClassId");
		pendant.superClassId = superClassId;
        // Entries without tabCode take one from superClassId: 1 gives 1, 3 gives 4, and any other
        // value leaves 0, which getPendantsByType treats as a legacy entry.
        try {
            pendant.tabCode = pendantJson.getInt("tabCode");
        } catch (JSONException e) {
            if (superClassId == 1) {
                pendant.tabCode = 1;
            } else if (superClassId == 3) {
                pendant.tabCode = 4; // 老版本(没有tabCode)的字体挂件显示在字体tab中
            }
        }

		// Category 3 needs a textArea array of at least two {x, y} objects; the first gives (x1,
		// y1) and the second gives (x2, y2).
		if (superClassId == 3) {
			try {
				JSONArray textAreaJson = pendantJson.getJSONArray("textArea");
				final TextArea textArea = new TextArea();
				final JSONObject v1 = textAreaJson.getJSONObject(0);
				textArea.setX1(v1.getInt("x"));
				textArea.setY1(v1.getInt("y"));

				final JSONObject v2 = textAreaJson.getJSONObject(1);
				textArea.setX2(v2.getInt("x"));
				textArea.setY2(v2.getInt("y"));

				pendant.textArea = textArea;
			} catch (JSONException e) {
				// 上报解析错误
				Analytics.onEvent(context, "message_error", "解析挂件失败\r\n==\r\n==\r\n" + pendantJson.getString("id") +
						"\r\n" + e.getMessage());
				pendant = null;
			}
		}
		return pendant;
	}

	/**
	 * Writes the same keys parsePendant reads, plus uploadTime. Returns null when any put fails,
	 * and saveToFile then leaves that pendant out.
	 */
	private JSONObject encodePendant(Pendant pendant) {
		JSONObject pendantJson = new JSONObject();
		try {
			pendantJson.put("bigUrl", pendant.bigUrl);
			pendantJson.put("uploadUserName", pendant.uploadUserName);

			pendantJson.put("superClassId", pendant.superClassId);

			if (pendant.superClassId == 3) {
				final JSONArray textAreaJson = new JSONArray();
				final JSONObject v1 = new JSONObject();
				v1.put("x", pendant.textArea.getX1());
				v1.put("y", pendant.textArea.getY1());
				textAreaJson.put(v1);

				final JSONObject v2 = new JSONObject();
				v2.put("x", pendant.textArea.getX2());
				v2.put("y", pendant.textArea.getY2());
				textAreaJson.put(v2);

				pendantJson.put("textArea", textAreaJson);
			}

			pendantJson.put("classId", pendant.classId);
			pendantJson.put("id", pendant.id);
			pendantJson.put("downloadCount", pendant.downloadCount);
			pendantJson.put("smallUrl", pendant.smallUrl);
			pendantJson.put("name", pendant.name);
			pendantJson.put("uploadTime", pendant.uploadTime);

			pendantJson.put("fileSize", pendant.fileSize);
            pendantJson.put("tabCode", pendant.tabCode);
		} catch (JSONException e) {
			Analytics.onEvent(context, "message_error", "编码挂件失败\r\n==\r\n==\r\n" + pendant.id +"\r\n" + e.getMessage());
			pendantJson = null;
		}

		return pendantJson;
	}

	/**
	 * Seeds the map from the bundled asset, since the name has no leading "/".
	 */
	private void loadDefaults() {
		String pendantJsonTxt = readText("pendant.json");
		try {
			final JSONObject pendantsJson = new JSONObject(pendantJsonTxt);
			final JSONArray pendantsJsonArray = pendantsJson.getJSONArray("results");
			final int allCount = pendantsJsonArray.length();
			synchronized (pendants) {
				// Walks the array backwards, so asset entries a, b, c are stored as c, b, a.
				// Entries whose small or big image cannot be found are dropped.
				for (int i = allCount - 1; i >= 0; --i) {
					final JSONObject pendantJson = pendantsJsonArray.getJSONObject(i);
					final Pendant pendant = parsePendant(pendantJson);
					if (pendant != null) {
						if (assetExists(pendant.smallUrl) && assetExists(pendant.bigUrl)) {
							pendants.put(pendant.id, pendant);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Merges storageDir/pendant.json into the map in file order, using the same image check as
	 * loadDefaults.
	 */
	private void loadFromFile() {
        final File fileDir = new File(storageDir);
        if(!fileDir.exists()) {
            fileDir.mkdirs();
        }

        final String pendantJsonFileName = storageDir + "pendant.json";
        final File pendantJsonFile = new File(pendantJsonFileName);
        if (pendantJsonFile.exists()) {
            final String pendantJsonTxt = readText(pendantJsonFileName);
            try {
                final JSONObject pendantsJson = new JSONObject(pendantJsonTxt);
                final JSONArray pendantsJsonArray = pendantsJson.getJSONArray("results");
                final int allCount = pendantsJsonArray.length();
                synchronized (pendants) {
                    for (int i = 0; i < allCount; ++i) {
                        final JSONObject pendantJson = pendantsJsonArray.getJSONObject(i);
                        final Pendant pendant = parsePendant(pendantJson);
                        if (pendant != null) {
                            if (assetExists(pendant.smallUrl) && assetExists(pendant.bigUrl)) {
                                pendants.put(pendant.id, pendant);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

	// 以 "/" 开头的按文件路径检查，否则按 assets 中的资源检查
	private boolean assetExists(String name) {
		boolean ret = true;
		if (name.startsWith("/")) {
			ret = new File(name).exists();
		} else {
			try {
				// Opening the asset is how its existence is tested; the stream is closed at once,
				// and any IOException counts as missing.
				final InputStream input = context.getResources().getAssets().open(name);
				input.close();
			} catch (IOException e) {
				ret = false;
			}
		}
		return  ret;
	}

	/**
	 * Uses the same leading "/" rule as assetExists. Returns null when opening or reading fails
	 * and closes the stream either way.
	 */
	private String readText(String fileName) {
		String jsonText = null;
		InputStream input = null;
		try {
			if (fileName.startsWith("/")) {
				input = new FileInputStream(fileName);
			} else {
				input = context.getResources().getAssets().open(fileName);
			}
			// Read to the end of the stream, then decoded as UTF-8.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			while ((length = input.read(buffer)) != -1)
				out.write(buffer, 0, length);
			jsonText = EncodingUtils.getString(out.toByteArray(), "UTF-8");
		} catch (IOException e) {
			Log.d("digufunnycamera debug", "read txt fail: " + fileName + e.getMessage());
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
        return jsonText;
    }

	/**
	 * The mkdirs call makes .nomedia a directory and also creates storageDir when it is missing,
	 * which saveToFile needs before it can open pendant.json.
	 */
	private static void ensureNoMediaDir() {
		final File noMediaFile = new File(storageDir + ".nomedia");
		if (!noMediaFile.exists()) {
			noMediaFile.mkdirs();
			noMediaFile.setReadOnly();
		}
	}

	/**
	 * Writes the whole map in its current order as a "results" array, replacing the file. When the
	 * map is empty, nothing is written and any existing file is left unchanged.
	 */
	private void saveToFile() {
		JSONObject all = new JSONObject();
		try {
			final JSONArray pendantsJsonArray = new JSONArray();
            synchronized (pendants) {
                final Iterator pendantsIt = pendants.keySet().iterator();
                while (pendantsIt.hasNext()) {
                    final String id = (String) pendantsIt.next();
                    final Pendant pendant = (Pendant) pendants.get(id);
                    final JSONObject pendantJson = encodePendant(pendant);
                    if (pendantJson != null) {
                        pendantsJsonArray.put(pendantJson);
                    }
                }
            }
			if (pendants.size() > 0) {
				all.put("results", pendantsJsonArray);
			} else {
				all = null;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (all != null) {
			final String fileName = PendantManager.storageDir + "pendant.json";
			final String allTxt = all.toString();
			FileOutputStream output = null;
			try {
				output = new FileOutputStream(fileName);
				// getBytes uses the platform default charset, which on Android is UTF-8 and
				// matches readText.
				output.write(allTxt.getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 获取所有挂件的列表
	 * @return	 所有挂件列表
	 */
	public final LinkedHashMap getPendants() {
		return pendants;
	}
	
	/**
	 * For entries with a non-zero tabCode, the argument acts as a bit mask whose bits must all be
	 * set. For example, tabCode 5 matches a request for 4 (5 & 4 = 4) but not a request for 2 (5 &
	 * 2 = 0). Returns a new map with the same Pendant objects in stored order.
	 */
	public final LinkedHashMap getPendantsByType(final int tabCode) {
		final LinkedHashMap tabPendantList = new LinkedHashMap();
        synchronized (pendants) {
            final Iterator pendantsIt = pendants.keySet().iterator();
            while (pendantsIt.hasNext()) {
                final String key = (String) pendantsIt.next();
                final Pendant pendant = (Pendant) pendants.get(key);
                if (pendant.tabCode == 0) {
                    // 用于显示老的版本
                    int superClassId = pendant.superClassId;
                    // Legacy rule: tabs 1 and 2 show superClassId 1, tab 4 shows superClassId 3,
                    // and any other tab shows no legacy entry.
                    switch (tabCode) {
                        case 1:
                            if (superClassId == 1) {
                                tabPendantList.put(key, pendant);
                            }
                            break;
                        case 2:
                            if (superClassId == 1) {
                                tabPendantList.put(key, pendant);
                            }
                            break;
                        case 4:
                            if (superClassId == 3) {
                                tabPendantList.put(key, pendant);
                            }
                            break;
                    }
                } else {
                    if ((pendant.tabCode & tabCode) == tabCode) {
                        tabPendantList.put(key, pendant);
                    }
                }
            }
        }
		return tabPendantList;
	}

    /**
     * 解析挂件 JSON
     * @param pendantsZipJson json 字符串
     * @return 解析之后的挂件结果集
     */
    public final LinkedHashMap parsePendantsJson(final String pendantsZipJson)
	{
        final LinkedHashMap tmpPendants = new LinkedHashMap();
        try {
            final JSONObject pendantsJson = new JSONObject(pendantsZipJson);
            final JSONArray pendantsJsonArray = pendantsJson.getJSONArray("results");
            final int allCount = pendantsJsonArray.length();
            for (int i = 0; i < allCount; ++i) {
                final JSONObject pendantJson = pendantsJsonArray.getJSONObject(i);
                final Pendant pendant = parsePendant(pendantJson);
                if (pendant != null) {
                    tmpPendants.put(pendant.id, pendant);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tmpPendants;
	}

    /**
     * 解析挂件 JSON
     * @param pendantsObject json 对象
     * @return 解析之后的挂件结果集
     */
    public final LinkedHashMap parsePendantsObject(final JSONObject pendantsObject)
    {
        final LinkedHashMap tmpPendants = new LinkedHashMap();
        try {
            final JSONArray pendantsJsonArray = pendantsObject.getJSONArray("results");
            final int allCount = pendantsJsonArray.length();
            for (int i = 0; i < allCount; ++i) {
                final JSONObject pendantJson = pendantsJsonArray.getJSONObject(i);
                final Pendant pendant = parsePendant(pendantJson);
                if (pendant != null) {
                    tmpPendants.put(pendant.id, pendant);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tmpPendants;
    }


	public final void addListener(PendantListener pendantListener) {
		listeners.add(pendantListener);
	}

	public final void removeListener(PendantListener pendantListener) {
		listeners.remove(pendantListener);
	}

	/**
	 * Both URLs are checked as plain file paths, not assets; if either is missing, nothing changes
	 * and no listener runs. Listeners run after the lock is released, and the file is rewritten
	 * last.
	 */
	public final void addPendant(Pendant pendant) {
		if (pendant != null) {
			File big = new File(pendant.bigUrl);
			File small = new File(pendant.smallUrl);
			if (big.exists() && small.exists()) {
				synchronized (pendants) {
					pendants.put(pendant.id, pendant);
				}
				final LinkedHashMap addList = new LinkedHashMap();
				addList.put(pendant.id, pendant);
				for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
					PendantListener pendantListener = (PendantListener) iterator.next();
					if (pendantListener != null) {
						pendantListener.onPendantAdded(pendant);
					}
				}

				saveToFile();
			}
		}
	}

	/**
	 * Ids that are not present are ignored, but listeners still receive the whole list as passed,
	 * after the map is updated.
	 */
	public final void removePendants(Vector pendantIdList) {
        synchronized(pendants) {
            Iterator iterator = pendantIdList.iterator();
            while (iterator.hasNext()) {
                final String id = (String) iterator.next();
                pendants.remove(id);
            }
        }

        for (Iterator iterator1 = listeners.iterator(); iterator1.hasNext();) {
            PendantListener l = (PendantListener) iterator1.next();
            if (l != null) {
                l.onPendantsRemoved(pendantIdList);
            }
        }

        saveToFile();
	}

	/**
	 * Compares each stored id using equals, so a null argument gives false.
	 */
	public final boolean containsId(String id) {
		synchronized (pendants) {
			final Iterator pendantsIt = pendants.keySet().iterator();
			while (pendantsIt.hasNext()) {
				final String key = (String) pendantsIt.next();
				final Pendant holdPendant = (Pendant) pendants.get(key);
				if (holdPendant.id.equals(id)) {
					return true;
				}
			}
		}
		return false;
	}
}
