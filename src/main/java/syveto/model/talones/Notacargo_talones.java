/*
 * Holds one record keyed by a long no_nota, with two String fields, six Date fields and two ints,
 * as a mutable model that has a setter and a getter per field and no other behaviour.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Notacargo_talones implements GenericModel {
	/**
	 * Unset fields keep Java defaults: 0 for no_nota, metodoenvio and idpersonal, and null for the
	 * String and Date fields. Each fecha and hora field is a separate Date that nothing here
	 * combines or keeps in step.
	 */
	private long no_nota;	private String cla_talonenvio;	private int metodoenvio;	private String no_guiaenvio;	private Date fecharelacion;	private Date horarelacion;	private Date fechaenvio;	private Date horaenvio;	private int idpersonal;	private Date fechadocu;	private Date horadocu;
	
	public Notacargo_talones() {
	}

	/**
	 * Sets only no_nota after the empty constructor; unlike the String keys in NcMA and
	 * Notascredito, this key is a primitive long and cannot be null, so an unkeyed instance reads
	 * 0.
	 */
	public Notacargo_talones(long no_nota) {
		this();
		this.no_nota = no_nota;
	}
	
	/* SET VALUES */
	
	public void setNo_nota(long no_nota) { this.no_nota = no_nota; }
	public void setCla_talonenvio(String cla_talonenvio) { this.cla_talonenvio = cla_talonenvio; }
	public void setMetodoenvio(int metodoenvio) { this.metodoenvio = metodoenvio; }
	public void setNo_guiaenvio(String no_guiaenvio) { this.no_guiaenvio = no_guiaenvio; }
	public void setFecharelacion(Date fecharelacion) { this.fecharelacion = fecharelacion; }
	public void setHorarelacion(Date horarelacion) { this.horarelacion = horarelacion; }
	public void setFechaenvio(Date fechaenvio) { this.fechaenvio = fechaenvio; }
	public void setHoraenvio(Date horaenvio) { this.horaenvio = horaenvio; }
	public void setIdpersonal(int idpersonal) { this.idpersonal = idpersonal; }
	public void setFechadocu(Date fechadocu) { this.fechadocu = fechadocu; }
	public void setHoradocu(Date horadocu) { this.horadocu = horadocu; }
	
	/* GET VALUES */
	
	public long getNo_nota() { return no_nota; }
	/**
	 * Only the two String getters map null to an empty string; the Date getters return null
	 * unchanged and hand back the stored object itself.
	 */
	public String getCla_talonenvio() { return cla_talonenvio == null ? ""  : cla_talonenvio; }
	public int getMetodoenvio() { return metodoenvio; }
	public String getNo_guiaenvio() { return no_guiaenvio == null ? ""  : no_guiaenvio; }
	public Date getFecharelacion() { return fecharelacion; }
	public Date getHorarelacion() { return horarelacion; }
	public Date getFechaenvio() { return fechaenvio; }
	public Date getHoraenvio() { return horaenvio; }
	public int getIdpersonal() { return idpersonal; }
	public Date getFechadocu() { return fechadocu; }
	public Date getHoradocu() { return horadocu; }
}
