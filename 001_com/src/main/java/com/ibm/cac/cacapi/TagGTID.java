package com.ibm.cac.cacapi;

/*! 
 *@file
 *@addtogroup InternalClasses
 *@{
*/
/**
 * GTID ID tag definition. <br>
 *@ingroup InternalClasses
 */
public class TagGTID
{
  	int	iNode;
  	int	iTaskNumber;

	/**
	 * A new tag holds node zero and task number zero.
	 */
	public TagGTID() {
		iNode       = 0;
		iTaskNumber = 0;
	}
}
/*!@}*/
