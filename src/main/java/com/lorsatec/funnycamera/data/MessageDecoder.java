/*
 * Turns a fetched response string into messages added to the given list.
 */
package com.lorsatec.funnycamera.data;

import java.util.List;

public interface MessageDecoder {

	public void decode(String source, List ms);
	
}
