/*
 * Holds one contact row that can point at a Solicitudcredito, at a referencias record, or at both
 * through two independent int ids. Setters store values without checks. String getters map null to
 * "", ints read 0 until set, and Date getters return the stored reference or null.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicitudcredito_contactos implements GenericModel {
	private int idsolicitudcredito_contactos;
	/**
	 * idsolicitudcredito and idsolicitudcredito_referencias are set independently, and nothing
	 * here requires either to be non-zero or checks that they agree.
	 */
	private int idsolicitudcredito;
	private int idsolicitudcredito_referencias;
	/**
	 * tipocontacto and tipodato are unchecked ints that read 0 when unset; this class gives no
	 * meaning to their values.
	 */
	private int tipocontacto;
	private int tipodato;
	private String nombrecontacto;
	private String apellidocontacto;
	/**
	 * datocontacto is a single String stored the same way whatever tipodato holds.
	 */
	private String datocontacto;
	
	private Date fechamod;
	private Date horamod;
	
	public Solicitudcredito_contactos() {
		
	}
		
	/**
	 * Runs the empty no-argument constructor and then sets only the row id, so both link ids stay
	 * 0 until their setters are called.
	 */
	public Solicitudcredito_contactos(int idsolicitudcredito_contactos) {
		this();
		this.idsolicitudcredito_contactos=idsolicitudcredito_contactos;
	}
	
	public void setIdsolicitudcredito_contactos(int idsolicitudcredito_contactos) {
		this.idsolicitudcredito_contactos=idsolicitudcredito_contactos;
	}
	
	public void setIdsolicitudcredito(int idsolicitudcredito) {
		this.idsolicitudcredito=idsolicitudcredito;
	}
	
	public void setIdsolicitudcredito_referencias(int idsolicitudcredito_referencias) {
		this.idsolicitudcredito_referencias=idsolicitudcredito_referencias;
	}
	
	public void setTipocontacto(int tipocontacto) {
		this.tipocontacto=tipocontacto;
	}
		
	public void setTipodato(int tipodato) {
		this.tipodato=tipodato;
	}
	
	public void setNombrecontacto(String nombrecontacto) {
		this.nombrecontacto=nombrecontacto;
	}
	
	public void setApellidocontacto(String apellidocontacto) {
		this.apellidocontacto=apellidocontacto;
	}
		
	public void setDatocontacto(String datocontacto) {
		this.datocontacto=datocontacto;
	}
	
	public void setFechamod(Date fechamod) {
		this.fechamod=fechamod;
	}
	
	public void setHoramod(Date horamod) {
		this.horamod=horamod;
	}
		
	public int getIdsolicitudcredito_contactos() {
		return this.idsolicitudcredito_contactos;
	}
	
	public int getIdsolicitudcredito() {
		return this.idsolicitudcredito;
	}
	public int getIdsolicitudcredito_referencias() {
		return this.idsolicitudcredito_referencias;
	}	
	
	public int getTipocontacto() {
		return this.tipocontacto;
	}
	
	public int getTipodato() {
		return this.tipodato;
	}
	
	public String getNombrecontacto() {
		if (this.nombrecontacto==null)
			return "";
		return this.nombrecontacto;
	}
	
	public String getApellidocontacto() {
		if (this.apellidocontacto==null)
			return "";
		return this.apellidocontacto;
	}
	
	/**
	 * A null datocontacto yields "", so an unset value and an empty one read the same.
	 */
	public String getDatocontacto() {
		if (this.datocontacto==null)
			return "";
		return this.datocontacto;
	}
	
	public Date getFechamod() {
		return this.fechamod;
	}
	
	/**
	 * Returns the stored Date reference, or null when it was never set.
	 */
	public Date getHoramod() {
		return this.horamod;
	}	
}
