/*
 * Holds five fields, idruta, estatus, idpersonal and two Dates, each with a setter and getter, and
 * implements GenericModel. The one-argument constructor sets only idruta. There are no String
 * fields, so no getter maps null. An unset Date reads back as null and an unset int as 0.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

//Bean para operar con la informacin en la tabla historico_vueltas_ruta
public class Historico_vueltas_ruta implements GenericModel {
	private int idruta;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Historico_vueltas_ruta() {
	}
	
	public Historico_vueltas_ruta(int idruta) {
		// Leaves estatus and idpersonal at 0 and both Dates at null.
		this();
		this.idruta	= idruta;
	}
	
	public void setIdruta(int idruta){
		this.idruta = idruta;
	}
	
	public void setEstatus(int estatus){
		this.estatus = estatus;
	}
	
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	
	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}
	
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}
	
	public int getIdruta() {
		return idruta;
	}

	public int getEstatus() {
		return estatus;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public Date getFechamod(){
		return fechamod;
	}
	
	public Date getHoramod(){
		return horamod;
	}
}
