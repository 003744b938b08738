/*
 * Stores one record identified by idper_fac, idempresa, idnomina_liq, tabla and idtipo, together
 * with its document data: UUID string, currency, exchange rate, payment method, folio, serie,
 * date, time and idpersonal. It is a mutable GenericModel bean. Every String getter returns "" in
 * place of null, while the Date getters and numeric getters return whatever was stored.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Cfdi_talones implements GenericModel {
	
	public Cfdi_talones() {};
	
	/**
	 * Here idnomina_liq comes before tabla and idtipo, which is a different order from the other
	 * constructors in this package. A call copied from one of them will not compile, because a
	 * String would be passed where an int is expected.
	 */
	public Cfdi_talones(String idper_fac, int idempresa, int idnomina_liq, String tabla, int idtipo) {
		this();
		
		this.idper_fac = idper_fac;
		this.idempresa = idempresa;
		this.idnomina_liq = idnomina_liq;
		this.tabla = tabla;
		this.idtipo = idtipo;
	};
	
	
	
	
	// PROPIEDADES DE LA TABLA
	
	private String idper_fac;
	private int idempresa;
	private int idnomina_liq;
	private String tabla;
	private int idtipo;
	private String documento_uuid;
	private String moneda;
	/**
	 * Reads 0.0 until setTipocambio runs. Any code that divides by this value needs a value to
	 * have been set first.
	 */
	private double tipocambio;
	private int metodopago;
	private String folio;
	private String serie;
	/**
	 * fecha and hora are separate Date objects. Their getters return the stored reference, or null
	 * if it was never set, so changing the returned Date also changes this record.
	 */
	private Date fecha;
	private Date hora;
	private int idpersonal;
	
	
	
	
	// SETTERS
	
	public void setIdper_fac(String idper_fac) {
		this.idper_fac = idper_fac;
	}
	public void setIdempresa(int idempresa) {
		this.idempresa = idempresa;
	}
	public void setIdnomina_liq(int idnomina_liq) {
		this.idnomina_liq = idnomina_liq;
	}
	public void setTabla(String tabla) {
		this.tabla = tabla;
	}
	public void setIdtipo(int idtipo) {
		this.idtipo = idtipo;
	}
	public void setDocumento_uuid(String documento_uuid) {
		this.documento_uuid = documento_uuid;
	}
	public void setMoneda(String moneda) {
		this.moneda = moneda;
	}
	public void setTipocambio(double tipocambio) {
		this.tipocambio = tipocambio;
	}
	public void setMetodopago(int metodopago) {
		this.metodopago = metodopago;
	}
	public void setFolio(String folio) {
		this.folio = folio;
	}
	public void setSerie(String serie) {
		this.serie = serie;
	}
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}
	public void setHora(Date hora) {
		this.hora = hora;
	}
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	
	
	
	
	// GETTERS
	
	public String getIdper_fac() {
		if(this.idper_fac == null)
			return "";
		return this.idper_fac;
	}
	
	public int getIdempresa() {
		return this.idempresa;
	}
	
	public int getIdnomina_liq() {
		return this.idnomina_liq;
	}
	
	public String getTabla() {
		if(this.tabla == null)
			return "";
		return this.tabla;
	}
	
	public int getIdtipo() {
		return this.idtipo;
	}
	
	/**
	 * Turns null into "". A record without a UUID therefore shows up as an empty string, not null.
	 */
	public String getDocumento_uuid() {
		if(this.documento_uuid == null)
			return "";
		return this.documento_uuid;
	}
	
	public String getMoneda() {
		if(this.moneda == null)
			return "";
		return this.moneda;
	}
	
	public double getTipocambio() {
		return this.tipocambio;
	}
	
	public int getMetodopago() {
		return this.metodopago;
	}
	
	public String getFolio() {
		if(this.folio == null)
			return "";
		return this.folio;
	}
	
	public String getSerie() {
		if(this.serie == null)
			return "";
		return this.serie;
	}
	
	public Date getFecha() {
		return this.fecha;
	}
	
	public Date getHora() {
		return this.hora;
	}
	
	public int getIdpersonal() {
		return this.idpersonal;
	}
}
