/*
 * Mutable value holder laid out like the card purchase class beside it. It lacks idtransaccion,
 * banco, codigoautorizacion, tipotarjeta, estatustransaccion and tabla, and adds referencia and
 * fechalimite. Every member is a direct field setter or getter with no checks. String getters map
 * null to an empty string, while Date getters may return null and hand back the stored object, not
 * a copy.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Compraguiasprepagadastransferencias implements GenericModel {
	private int idcompra;
	private int idcliente;
	private String foliocompra;
	private int totalguias;
	private double pesomercancia;
	private double importe;
	private double retencioniva;
	private double iva;
	/**
	 * total is stored as given and never computed from importe, iva or retencioniva, so the four
	 * can disagree when callers set them separately.
	 */
	private double total;
	private Date fechacompra;
	private Date horacompra;
	private int idpersonalautoriza;
	private Date fechaautoriza;
	private Date horaautoriza;
	private int idpoliza;
	/**
	 * The status stays 0 until setEstatusconfirmacion is called, and the class attaches no meaning
	 * to any value.
	 */
	private int estatusconfirmacion;
	private String referencia;
	/**
	 * Set only through setFechalimite; otherwise it stays null, and getFechalimite passes that
	 * null through unchanged, unlike the String getters.
	 */
	private Date fechalimite;

	public Compraguiasprepagadastransferencias() {
	}

	public Compraguiasprepagadastransferencias(int idcompra) {
		// Only idcompra is set; all other fields keep their Java defaults.
		this();
		this.idcompra = idcompra;
	}

	public void setIdcompra(int idcompra) {
		this.idcompra = idcompra;
	}

	public void setIdcliente(int idcliente) {
		this.idcliente = idcliente;
	}

	public void setFoliocompra(String foliocompra) {
		this.foliocompra = foliocompra;
	}

	public void setTotalguias(int totalguias) {
		this.totalguias = totalguias;
	}

	public void setPesomercancia(double pesomercancia) {
		this.pesomercancia = pesomercancia;
	}

	public void setImporte(double importe) {
		this.importe = importe;
	}

	public void setRetencioniva(double retencioniva) {
		this.retencioniva = retencioniva;
	}

	public void setIva(double iva) {
		this.iva = iva;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public void setFechacompra(Date fechacompra) {
		this.fechacompra = fechacompra;
	}

	public void setHoracompra(Date horacompra) {
		this.horacompra = horacompra;
	}

	public void setIdpersonalautoriza(int idpersonalautoriza) {
		this.idpersonalautoriza = idpersonalautoriza;
	}

	public void setFechaautoriza(Date fechaautoriza) {
		this.fechaautoriza = fechaautoriza;
	}

	public void setHoraautoriza(Date horaautoriza) {
		this.horaautoriza = horaautoriza;
	}

	public void setIdpoliza(int idpoliza) {
		this.idpoliza = idpoliza;
	}

	public void setEstatusconfirmacion(int estatusconfirmacion) {
		this.estatusconfirmacion = estatusconfirmacion;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public void setFechalimite(Date fechalimite) {
		this.fechalimite = fechalimite;
	}

	public int getIdcompra() {
		return this.idcompra;
	}

	public int getIdcliente() {
		return this.idcliente;
	}

	public String getFoliocompra() {
		return null == foliocompra ? "" : foliocompra;
	}

	public int getTotalguias() {
		return this.totalguias;
	}

	public double getPesomercancia() {
		return this.pesomercancia;
	}

	public double getImporte() {
		return this.importe;
	}

	public double getRetencioniva() {
		return this.retencioniva;
	}

	public double getIva() {
		return this.iva;
	}

	public double getTotal() {
		return this.total;
	}

	public Date getFechacompra() {
		return this.fechacompra;
	}

	public Date getHoracompra() {
		return this.horacompra;
	}

	public int getIdpersonalautoriza() {
		return this.idpersonalautoriza;
	}

	public Date getFechaautoriza() {
		return this.fechaautoriza;
	}

	public Date getHoraautoriza() {
		return this.horaautoriza;
	}

	public int getIdpoliza() {
		return this.idpoliza;
	}

	public int getEstatusconfirmacion() {
		return this.estatusconfirmacion;
	}

	public String getReferencia() {
		// Returns an empty string for a null referencia, so an unset reference cannot be told
		// apart from one set to empty.
		return null == referencia ? "" : referencia;
	}

	public Date getFechalimite() {
		return this.fechalimite;
	}
}
