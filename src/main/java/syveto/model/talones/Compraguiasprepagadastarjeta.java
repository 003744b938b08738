/*
 * Mutable value holder for one purchase record, built from a no-argument or id-only constructor
 * plus one plain setter and getter per field. No method reads another field or checks a value.
 * Callers fill it through setters in any order and read it back through getters. Getters return
 * exactly what was stored, except that each String getter turns null into an empty string. Date
 * getters return the stored reference itself, so changing a returned Date changes this object.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Compraguiasprepagadastarjeta implements GenericModel {
	/**
	 * Key passed to the one-argument constructor; it stays 0 when the no-argument constructor is
	 * used and setIdcompra is never called.
	 */
	private int idcompra;
	private int idcliente;
	private String foliocompra;
	private int totalguias;
	private double pesomercancia;
	/**
	 * importe, retencioniva, iva and total are four independent doubles, and nothing here derives
	 * total from the others. A caller that changes one must set total itself: setting importe to
	 * 100.0 leaves total at whatever it held, 0.0 by default.
	 */
	private double importe;
	private double retencioniva;
	private double iva;
	private double total;
	private String idtransaccion;
	private String banco;
	private String codigoautorizacion;
	private int tipotarjeta;
	/**
	 * The purchase date and time sit in two separate Date fields that the class never merges or
	 * compares; fechaautoriza and horaautoriza below are split the same way.
	 */
	private Date fechacompra;
	private Date horacompra;
	private int estatustransaccion;
	private int idpersonalautoriza;
	private Date fechaautoriza;
	private Date horaautoriza;
	private int idpoliza;
	private int tabla;
	private int estatusconfirmacion;

	public Compraguiasprepagadastarjeta() {
	}

	public Compraguiasprepagadastarjeta(int idcompra) {
		// Chaining to the empty constructor leaves every other field at its Java default: 0 for
		// numbers, and null for Dates and Strings.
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

	public void setIdtransaccion(String idtransaccion) {
		this.idtransaccion = idtransaccion;
	}

	public void setBanco(String banco) {
		this.banco = banco;
	}

	public void setCodigoautorizacion(String codigoautorizacion) {
		this.codigoautorizacion = codigoautorizacion;
	}

	public void setTipotarjeta(int tipotarjeta) {
		this.tipotarjeta = tipotarjeta;
	}

	public void setFechacompra(Date fechacompra) {
		this.fechacompra = fechacompra;
	}

	public void setHoracompra(Date horacompra) {
		this.horacompra = horacompra;
	}

	public void setEstatustransaccion(int estatustransaccion) {
		this.estatustransaccion = estatustransaccion;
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

	public void setTabla(int tabla) {
		this.tabla = tabla;
	}

	public void setEstatusconfirmacion(int estatusconfirmacion) {
		this.estatusconfirmacion = estatusconfirmacion;
	}

	public int getIdcompra() {
		return this.idcompra;
	}

	public int getIdcliente() {
		return this.idcliente;
	}

	public String getFoliocompra() {
		// Null becomes an empty string, so callers can compare or concatenate without a null
		// check, but an empty folio and an unset one read the same.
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

	public String getIdtransaccion() {
		return null == idtransaccion ? "" : idtransaccion;
	}

	public String getBanco() {
		return null == banco ? "" : banco;
	}

	public String getCodigoautorizacion() {
		return null == codigoautorizacion ? "" : codigoautorizacion;
	}

	public int getTipotarjeta() {
		return this.tipotarjeta;
	}

	public Date getFechacompra() {
		return this.fechacompra;
	}

	public Date getHoracompra() {
		return this.horacompra;
	}

	public int getEstatustransaccion() {
		return this.estatustransaccion;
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

	public int getTabla() {
		return this.tabla;
	}

	public int getEstatusconfirmacion() {
		return this.estatusconfirmacion;
	}
}
