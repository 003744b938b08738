/*
 * Holds four strings: idviaje, idoficinaviaje, cla_talon and tabla. Here idviaje is a String, not
 * the long used for idviaje in the Importesbase classes of this package.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Impresiones_pdf implements GenericModel {

	private String idviaje;
	private String idoficinaviaje;
	private String cla_talon;
	private String tabla;

	public Impresiones_pdf(){
	}

	public Impresiones_pdf(String idviaje, String idoficinaviaje, String cla_talon){
		this();
		this.idviaje = idviaje;
		this.idoficinaviaje = idoficinaviaje;
		this.cla_talon = cla_talon;
	}

	public void setIdviaje(String idviaje){
		this.idviaje = idviaje;
	}

	public void setIdoficinaviaje(String idoficinaviaje){
		this.idoficinaviaje = idoficinaviaje;
	}

	public void setCla_talon(String cla_talon){
		this.cla_talon = cla_talon;
	}

	public void setTabla(String tabla){
		this.tabla = tabla;
	}

	/**
	 * Each getter in this class maps null to "", so an object from the no-argument constructor
	 * reports four empty strings and never null.
	 */
	public String getIdviaje(){
		if(idviaje==null)
			return "";
		return idviaje;
	}

	public String getIdoficinaviaje(){
		if(idoficinaviaje==null)
			return "";
		return idoficinaviaje;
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

}
