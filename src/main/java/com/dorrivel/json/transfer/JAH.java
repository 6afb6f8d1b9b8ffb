/*
 * Adds nothing to JAS, so it has exactly what JAS provides, under its own type name.
 */
package com.dorrivel.json.transfer;

public class JAH extends JAS {

}
