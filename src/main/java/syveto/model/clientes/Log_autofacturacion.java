/*
 * Mutable holder for one log entry: cla_talon, folio, client and office ids, a mensaje, three
 * amounts (importe, abono, deposito), tipo, severidad, estatus and a modification date and time.
 * Values are stored exactly as set. The five String getters answer "" in place of null, while the
 * amounts read 0.0 and the ints read 0 until they are set.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Declares no constructor, so only Java's implicit no-argument one exists and every field has to
 * be filled through its setter.
 */
public class Log_autofacturacion implements GenericModel{

	private String cla_talon;
	private String folio;
	private int idcliente;
	private String idoficina;
	private String idoficinasucursal;
	private String mensaje;
	/**
	 * The three amounts are double, so sums built from them carry binary rounding; for example,
	 * 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double importe;
	private double abono;
	private double deposito;
	private int tipo;
	private int severidad;
	private int estatus;
	private Date fechamod;
	private Date horamod;

	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}

	public void setFolio(String folio) {
		this.folio = folio;
	}

	public void setIdcliente(int idcliente) {
		this.idcliente = idcliente;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public void setIdoficinasucursal(String idoficinasucursal) {
		this.idoficinasucursal = idoficinasucursal;
	}

	public void setMensaje(String mensaje) {
		this.mensaje = mensaje;
	}

	public void setImporte(double importe) {
		this.importe = importe;
	}

	public void setAbono(double abono) {
		this.abono = abono;
	}

	public void setDeposito(double deposito) {
		this.deposito = deposito;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public void setSeveridad(int severidad) {
		this.severidad = severidad;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public String getCla_talon() {
		// Null becomes "", so callers can compare or concatenate without a null check, but they
		// cannot tell an unset value from an empty one.
		if(this.cla_talon==null)
			return "";
		return this.cla_talon;
	}

	public String getFolio() {
		if(this.folio==null)
			return "";
		return this.folio;
	}

	public int getIdcliente() {
		return this.idcliente;
	}

	public String getIdoficina() {
		if(this.idoficina==null)
			return "";
		return this.idoficina;
	}

	public String getIdoficinasucursal() {
		if(this.idoficinasucursal==null)
			return "";
		return this.idoficinasucursal;
	}

	public String getMensaje() {
		if(this.mensaje==null)
			return "";
		return this.mensaje;
	}

	public double getImporte() {
		return this.importe;
	}

	public double getAbono() {
		return this.abono;
	}

	public double getDeposito() {
		return this.deposito;
	}

	public int getTipo() {
		return this.tipo;
	}

	public int getSeveridad() {
		return this.severidad;
	}

	public int getEstatus() {
		return this.estatus;
	}

	public Date getFechamod() {
		return this.fechamod;
	}

	public Date getHoramod() {
		return this.horamod;
	}

}
