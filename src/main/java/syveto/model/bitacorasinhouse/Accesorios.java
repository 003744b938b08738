/*
 * Mutable record holding an int key, one text value, an int status and modification stamps, read
 * and written only through plain getters and setters. Nothing is validated, no call order is
 * needed, and only getConcepto_accesorio changes what it returns.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Accesorios implements GenericModel {
	private int id_accesorio;
	private String concepto_accesorio;
	private int estatus;
	private Date fecha_mod;
	private Date hora_mod;
	private int id_personal_mod;

	public Accesorios(){}
	
	/**
	 * this() adds nothing, so only the key is set: estatus and id_personal_mod stay 0 and both
	 * dates stay null until their setters run.
	 */
	public Accesorios(int id_accesorio){
		this();
		this.id_accesorio=id_accesorio;
	}
	
	public void setId_accesorio(int id_accesorio){
		this.id_accesorio = id_accesorio;
	}
	public void setConcepto_accesorio(String concepto_accesorio){
		this.concepto_accesorio = concepto_accesorio;
	}
	public void setEstatus(int estatus){
		this.estatus = estatus;
	}
	public void setFecha_mod(Date fecha_mod){
		this.fecha_mod = fecha_mod;
	}
	public void setHora_mod(Date hora_mod){
		this.hora_mod = hora_mod;
	}
	public void setId_personal_mod(int id_personal_mod){
		this.id_personal_mod = id_personal_mod;
	}

	public int getId_accesorio(){
		return this.id_accesorio;
	}
	/**
	 * Maps null to "" so callers need no null check, while the field itself still holds null.
	 */
	public String getConcepto_accesorio(){
		if (this.concepto_accesorio == null){
			return "";
		}
		return this.concepto_accesorio;
	} 
	public int getEstatus(){
		return this.estatus;
	}
	public Date getFecha_mod(){
		return this.fecha_mod;
	}
	public Date getHora_mod(){
		return this.hora_mod;
	}
	public int getId_personal_mod(){
		return this.id_personal_mod;
	}
}
