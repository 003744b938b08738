/*
 * Holds idviaje and idoficinaviaje as the key, plus total_talones and estatus_imp, all four as
 * strings; the two-argument constructor sets only the key.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Impresiones_pdf_total implements GenericModel {

	private String idviaje;
	private String idoficinaviaje;
	/**
	 * total_talones is text, not a number. getTotal_talones returns "" when the field is unset, so
	 * a caller that parses it, for example with Integer.parseInt, gets a NumberFormatException for
	 * that empty value.
	 */
	private String total_talones;
	private String estatus_imp;

	public Impresiones_pdf_total(){
	}

	public Impresiones_pdf_total(String idviaje, String idoficinaviaje){
		this();
		this.idviaje = idviaje;
		this.idoficinaviaje = idoficinaviaje;
	}

	public void setIdviaje(String idviaje){
		this.idviaje = idviaje;
	}

	public void setIdoficinaviaje(String idoficinaviaje){
		this.idoficinaviaje = idoficinaviaje;
	}

	public void setTotal_talones(String total_talones){
		this.total_talones = total_talones;
	}

	public void setEstatus_imp(String estatus_imp){
		this.estatus_imp = estatus_imp;
	}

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

	public String getTotal_talones(){
		if(total_talones==null)
			return "";
		return total_talones;
	}

	public String getEstatus_imp(){
		if(estatus_imp==null)
			return "";
		return estatus_imp;
	}

}
