/*
 * Holds one balance row for an idcuenta and a period given as mes and anio, with saldo_inicial,
 * cargos and abonos amounts plus a staff number and two modification Dates. Setters store values
 * with no range check and getters return them unchanged, except that getIdcuenta returns "" for
 * null.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Persistent class for entity Saldos.
 *
 */
public class Saldos implements GenericModel {

	// Fields

	private String idcuenta;
	private int mes;
	private int anio;
	private double saldo_inicial;
	private double cargos;
	private double abonos;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	// Constructors

	/** default constructor */
	public Saldos() {
		
		super();
	}

	/** minimal constructor */
	public Saldos(String idcuenta) {
		
		this();
		this.idcuenta = idcuenta;
	}
	
	// Property accessors

	public void setIdcuenta(String idcuenta) {
		
		this.idcuenta = idcuenta;
	}

	/**
	 * Any int is accepted, so values such as 0 or 13 are stored as given; nothing here keeps mes
	 * within a calendar range.
	 */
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

	/**
	 * No closing balance is computed in this class; saldo_inicial, cargos and abonos are each
	 * returned exactly as stored and are never combined here.
	 */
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
	
}
