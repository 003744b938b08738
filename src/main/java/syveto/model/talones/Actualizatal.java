/*
 * Bean pairing a cla_talon string and a tabla string with an int indice, all set through plain
 * setters.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Actualizatal implements GenericModel {

private int indice;
private String cla_talon;
private String tabla;

public Actualizatal(){}

/**
 * Takes both strings but not indice, which stays 0 until setIndice runs; null strings read back as
 * empty.
 */
public Actualizatal(String p_cla_talon, String p_tabla){
this();
this.cla_talon = p_cla_talon;
this.tabla = p_tabla;
}

public void setIndice(int p_indice){this.indice = p_indice; }

public void setCla_talon(String p_cla_talon){this.cla_talon = p_cla_talon; }

public void setTabla(String p_tabla){this.tabla = p_tabla; }

public int getIndice(){return indice; }

public String getCla_talon(){
if (cla_talon == null) return "";
return cla_talon; }

public String getTabla(){
if (tabla == null) return "";
return tabla; }

}
