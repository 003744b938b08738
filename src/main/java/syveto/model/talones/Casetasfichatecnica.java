/*
 * Holds one row keyed by idruta, idcaseta, serie and tipo, the four values the constructor takes.
 * fechamod, horamod, idpersonal and tipounidad are set afterwards. It implements GenericModel and
 * only stores and returns the values.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Casetasfichatecnica implements GenericModel {
	private int idruta;
	private int idcaseta;
	private Date fechamod;
	private Date horamod;
	private int idpersonal;
	private String serie;
	/**
	 * tipo and tipounidad are separate ints. The constructor sets tipo but leaves tipounidad at 0
	 * until setTipounidad is called.
	 */
	private int tipo;
	private int tipounidad;
	
	public Casetasfichatecnica(){}
	public Casetasfichatecnica(int idruta, int idcaseta, String serie, int tipo){
		this();
		this.idruta = idruta;
		this.idcaseta = idcaseta;
		this.serie = serie;
		this.tipo = tipo;
	}


	public void setIdruta( int idruta ) {
		this.idruta = idruta;
	}


	public void setIdcaseta( int idcaseta ) {
		this.idcaseta = idcaseta;
	}


	public void setFechamod( Date fechamod ) {
		this.fechamod = fechamod;
	}


	public void setHoramod( Date horamod ) {
		this.horamod = horamod;
	}


	public void setIdpersonal( int idpersonal ) {
		this.idpersonal = idpersonal;
	}


	public void setSerie( String serie ) {
		this.serie = serie;
	}


	public void setTipo( int tipo ) {
		this.tipo = tipo;
	}


	public void setTipounidad( int tipounidad ) {
		this.tipounidad = tipounidad;
	}

	// getters
	public int getIdruta(){
		return this.idruta;
	}


	public int getIdcaseta(){
		return this.idcaseta;
	}


	public Date getFechamod(){
		return this.fechamod;
	}


	public Date getHoramod(){
		return this.horamod;
	}


	public int getIdpersonal(){
		return this.idpersonal;
	}


	/**
	 * serie falls back to "" when null, whereas the int keys default to 0.
	 */
	public String getSerie(){
		if (this.serie==null)
			return "";
		return this.serie;
	}


	public int getTipo(){
		return this.tipo;
	}


	public int getTipounidad(){
		return this.tipounidad;
	}

	
}
