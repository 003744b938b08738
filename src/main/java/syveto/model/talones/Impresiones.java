/*
 * Holds a cla_talon with impresora and tipo ints, and a tabla string that the three-argument
 * constructor does not set.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Impresiones implements GenericModel {

	private String cla_talon;
	private String tabla;
	private int impresora;
	private int tipo;

	public Impresiones(){
	}

	/**
	 * tabla is left null here and is set only through setTabla; until then getTabla returns an
	 * empty string.
	 */
	public Impresiones(String cla_talon, int impresora, int tipo){
		this();
		this.cla_talon = cla_talon;
		this.impresora = impresora;
		this.tipo = tipo;
	}

	public void setCla_talon(String cla_talon){
		this.cla_talon = cla_talon;
	}

	public void setTabla(String tabla){
		this.tabla = tabla;
	}

	public void setImpresora(int impresora){
		this.impresora = impresora;
	}

	public void setTipo(int tipo){
		this.tipo = tipo;
	}

	public String getCla_talon(){
		if(cla_talon==null)
			return "";
		return cla_talon;
	}

	public String getTabla(){
		if(tabla==null)
			return "";
		return tabla;
	}

	public int getImpresora(){
		return impresora;
	}

	public int getTipo(){
		return tipo;
	}

}
