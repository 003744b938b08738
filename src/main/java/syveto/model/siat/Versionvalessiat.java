/*
 * Holds one record keyed by a long idregistro, with a timestamp in a single Date field and a
 * version string. getVersion returns "" when unset, and getFecha_hora returns the stored Date or
 * null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Versionvalessiat implements GenericModel {

	private long idregistro;
	private Date fecha_hora;
	private String version;
	
	public Versionvalessiat() { }
	
	public Versionvalessiat(long idregistro) {
		this();
		this.idregistro = idregistro;
	}
		
	public void setIdregistro(long idregistro){
		this.idregistro = idregistro;
	}
		
	public void setFecha_hora(Date fecha_hora){
		this.fecha_hora = fecha_hora;
	}
		
	public void setVersion(String version){
		this.version = version;
	}
		
	public long getIdregistro(){
		return this.idregistro;
	}
		
	public Date getFecha_hora(){
		return this.fecha_hora;
	}
		
	public String getVersion(){
		if(this.version == null) return ""; // Solo para strings
		return this.version;
	}
		
}
