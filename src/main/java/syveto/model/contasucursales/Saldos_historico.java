/*
 * Holds one history row that repeats the fields of a Saldos row and adds a long idhistorico,
 * fecha_historico, hora_historico and ip_instruccion. Nothing here copies values over from a
 * Saldos object; each field is filled only by its own setter. getIdcuenta and getIp_instruccion
 * return "" for null, and the Date getters may return null.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Persistent class for entity Saldos_historico.
 *
 */
public class Saldos_historico implements GenericModel {

	// Fields

	private long idhistorico;
	private String idcuenta;
	private int mes;
	private int anio;
	private double saldo_inicial;
	private double cargos;
	private double abonos;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private Date fecha_historico;
	private Date hora_historico;
	private String ip_instruccion;

	// Constructors

	/** default constructor */
	public Saldos_historico() {
		
		super();
	}
	
	/** minimal constructor */
	public Saldos_historico(long idhistorico) {
		
		// Chains to the default constructor and sets only idhistorico, so every other field keeps
		// its default of 0, 0.0 or null.
		this();
		this.idhistorico = idhistorico;
	}
	
	// Property accessors

	public void setIdhistorico(long idhistorico) {
		
		this.idhistorico = idhistorico;
	}
	
	public void setIdcuenta(String idcuenta) {
		
		this.idcuenta = idcuenta;
	}

	public void setMes(int mes) {
		
		this.mes = mes;
	}

	public void setAnio(int anio) {
		
		this.anio = anio;
	}

	public void setSaldo_inicial(double saldo_inicial) {
		
		this.saldo_inicial = saldo_inicial;
	}

	public void setCargos(double cargos) {
		
		this.cargos = cargos;
	}

	public void setAbonos(double abonos) {
		
		this.abonos = abonos;
	}

	public void setIdpersonal(int idpersonal) {
		
		this.idpersonal = idpersonal;
	}

	public void setFechamod(Date fechamod) {
		
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		
		this.horamod = horamod;
	}
	
	public void setFecha_historico(Date fecha_historico) {
		
		this.fecha_historico = fecha_historico;
	}

	public void setHora_historico(Date hora_historico) {
		
		this.hora_historico = hora_historico;
	}

	public void setIp_instruccion(String ip_instruccion) {
		
		this.ip_instruccion = ip_instruccion;
	}

	/**
	 * Returns a long, so ids above the int maximum of 2,147,483,647 come back without truncation.
	 */
	public long getIdhistorico() {
		
		return idhistorico;
	}
	
	public String getIdcuenta() {
		
		if(idcuenta == null) {
			
			return "";
		}
		
		return idcuenta;
	}

	public int getMes() {
		
		return mes;
	}

	public int getAnio() {
		
		return anio;
	}

	public double getSaldo_inicial() {
		
		return saldo_inicial;
	}

	public double getCargos() {
		
		return cargos;
	}

	public double getAbonos() {
		
		return abonos;
	}

	public int getIdpersonal() {
		
		return idpersonal;
	}

	public Date getFechamod() {
		
		return fechamod;
	}

	public Date getHoramod() {
		
		return horamod;
	}
	
	public Date getFecha_historico() {
		
		return fecha_historico;
	}

	public Date getHora_historico() {
		
		return hora_historico;
	}

	/**
	 * Returns "" when no value was set, so an empty result does not tell apart a missing
	 * ip_instruccion from one set to "".
	 */
	public String getIp_instruccion() {
		
		if(ip_instruccion == null) {
			
			return "";
		}
		
		return ip_instruccion;
	}
	
}
