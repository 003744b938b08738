/*
 * Mutable record of thirty fields (ints, a long, doubles, Strings and three Date values) set
 * through setters and read through matching getters, with no computation in between. Every field
 * except its own id, fecha, hora and usuario also appears in Bitacorahistory in the same package.
 * String getters turn null into "", so callers can concatenate or compare without null checks.
 * Every other getter returns the raw value, where unset numbers read as 0 and unset dates as null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Bitacorahistorico_disp implements GenericModel {
	private int idbitacorahistorico_disp;
	/**
	 * fecha and hora are two independent Date fields. Setting one never touches the other, and
	 * both stay null until set.
	 */
	private Date fecha;
	private Date hora;
	private int idunidad;
	private int idtipounidad;
	private int idoperador;
	private int idremolque;
	private int estatusunidad;
	/**
	 * idviaje is the only long field here. Code that copies it into an int would truncate any
	 * value above 2147483647.
	 */
	private long idviaje;
	private String idoficinaviaje;
	private int estatusviaje;
	private int idliquidacion;
	private Date fechaliquidacion;
	/**
	 * Amount fields are double, so totals built from them carry binary rounding error: 0.1 + 0.2
	 * gives 0.30000000000000004. Compare or sum them with rounding or a tolerance.
	 */
	private double gastosviaje;
	private double faltantedepositos;
	private double depositosincompletos;
	/**
	 * The three incidence counters are plain ints with no bound; their setters accept negatives
	 * and nothing here checks them.
	 */
	private int incidenciasbaja;
	private int incidenciasmedia;
	private int incidenciaalta;
	private String mensajeespecial;
	private int liquidando;
	private double viaticos, excedente, casetas, creditod, creditoe, gastosextras, gdieselporofidest;
	private double casetasporofidest; 
	private String usuario;

	public Bitacorahistorico_disp() {}
	/**
	 * Sets only the id; the other 29 fields keep their defaults (0, 0.0 or null) until set. This
	 * matters because an int reading 0 cannot be told apart from one that was never set.
	 */
	public Bitacorahistorico_disp(int idbitacorahistorico_disp) {
		this();
		this.idbitacorahistorico_disp = idbitacorahistorico_disp;
	}

	public void setIdbitacorahistorico_disp(int idbitacorahistorico_disp) {
		this.idbitacorahistorico_disp = idbitacorahistorico_disp;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setHora(Date hora) {
		this.hora = hora;
	}

	public void setIdunidad(int idunidad) {
		this.idunidad = idunidad;
	}

	public void setIdtipounidad(int idtipounidad) {
		this.idtipounidad = idtipounidad;
	}

	public void setIdoperador(int idoperador) {
		this.idoperador = idoperador;
	}

	public void setIdremolque(int idremolque) {
		this.idremolque = idremolque;
	}

	public void setEstatusunidad(int estatusunidad) {
		this.estatusunidad = estatusunidad;
	}

	public void setIdviaje(long idviaje) {
		this.idviaje = idviaje;
	}

	public void setIdoficinaviaje(String idoficinaviaje) {
		this.idoficinaviaje = idoficinaviaje;
	}

	public void setEstatusviaje(int estatusviaje) {
		this.estatusviaje = estatusviaje;
	}

	public void setIdliquidacion(int idliquidacion) {
		this.idliquidacion = idliquidacion;
	}

	public void setFechaliquidacion(Date fechaliquidacion) {
		this.fechaliquidacion = fechaliquidacion;
	}

	public void setGastosviaje(double gastosviaje) {
		this.gastosviaje = gastosviaje;
	}

	public void setFaltantedepositos(double faltantedepositos) {
		this.faltantedepositos = faltantedepositos;
	}

	public void setDepositosincompletos(double depositosincompletos) {
		this.depositosincompletos = depositosincompletos;
	}

	public void setIncidenciasbaja(int incidenciasbaja) {
		this.incidenciasbaja = incidenciasbaja;
	}

	public void setIncidenciasmedia(int incidenciasmedia) {
		this.incidenciasmedia = incidenciasmedia;
	}

	public void setIncidenciaalta(int incidenciaalta) {
		this.incidenciaalta = incidenciaalta;
	}

	public void setMensajeespecial(String mensajeespecial) {
		this.mensajeespecial = mensajeespecial;
	}

	public void setLiquidando(int liquidando) {
		this.liquidando = liquidando;
	}

	public void setViaticos(double viaticos) {
		this.viaticos = viaticos;
	}

	public void setExcedente(double excedente) {
		this.excedente = excedente;
	}

	public void setCasetas(double casetas) {
		this.casetas = casetas;
	}

	public void setCreditod(double creditod) {
		this.creditod = creditod;
	}

	public void setCreditoe(double creditoe) {
		this.creditoe = creditoe;
	}

	public void setGastosextras(double gastosextras) {
		this.gastosextras = gastosextras;
	}

	public void setGdieselporofidest(double gdieselporofidest) {
		this.gdieselporofidest = gdieselporofidest;
	}

	public void setCasetasporofidest(double casetasporofidest) {
		this.casetasporofidest = casetasporofidest;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public int getIdbitacorahistorico_disp() {
		return idbitacorahistorico_disp;
	}

	public Date getFecha() {
		return fecha;
	}

	public Date getHora() {
		return hora;
	}

	public int getIdunidad() {
		return idunidad;
	}

	public int getIdtipounidad() {
		return idtipounidad;
	}

	public int getIdoperador() {
		return idoperador;
	}

	public int getIdremolque() {
		return idremolque;
	}

	public int getEstatusunidad() {
		return estatusunidad;
	}

	public long getIdviaje() {
		return idviaje;
	}

	/**
	 * Applies the same null-to-"" rule as getMensajeespecial and getUsuario, so setting "" and
	 * setting null read back identically.
	 */
	public String getIdoficinaviaje() {
		if (idoficinaviaje == null) {
			return "";
		}
		return idoficinaviaje;
	}

	public int getEstatusviaje() {
		return estatusviaje;
	}

	public int getIdliquidacion() {
		return idliquidacion;
	}

	/**
	 * Returns the stored Date reference rather than a copy, so mutating the result changes this
	 * record.
	 */
	public Date getFechaliquidacion() {
		return fechaliquidacion;
	}

	public double getGastosviaje() {
		return gastosviaje;
	}

	public double getFaltantedepositos() {
		return faltantedepositos;
	}

	public double getDepositosincompletos() {
		return depositosincompletos;
	}

	public int getIncidenciasbaja() {
		return incidenciasbaja;
	}

	public int getIncidenciasmedia() {
		return incidenciasmedia;
	}

	public int getIncidenciaalta() {
		return incidenciaalta;
	}

	public String getMensajeespecial() {
		if (mensajeespecial == null) {
			return "";
		}
		return mensajeespecial;
	}

	public int getLiquidando() {
		return liquidando;
	}

	public double getViaticos() {
		return viaticos;
	}

	public double getExcedente() {
		return excedente;
	}

	public double getCasetas() {
		return casetas;
	}

	public double getCreditod() {
		return creditod;
	}

	public double getCreditoe() {
		return creditoe;
	}

	public double getGastosextras() {
		return gastosextras;
	}

	public double getGdieselporofidest() {
		return gdieselporofidest;
	}

	public double getCasetasporofidest() {
		return casetasporofidest;
	}

	public String getUsuario() {
		if (usuario == null) {
			return "";
		}
		return usuario;
	}
}
