/*
 * Holds one row of a month-by-month balance listing: idcuenta, client and office identifiers, a
 * Date, a nombre string, five monthly double amounts from mesuno to mescinco, abonos, total, a
 * staff number and two modification Dates. The class stores and returns each value as given and
 * does not add the monthly amounts or subtract abonos to get total, so total is only what setTotal
 * last stored. The four String getters give "" for null.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Persistent class for entity Saldomes.
 *
 */
public class Saldomes implements GenericModel {

	// Fields

	private String idcuenta;
	private int idcliente;
	private String idoficinacliente;
	private String idoficina;
	private Date fecha;
	private String nombre;
	private double mesuno;
	private double mesdos;
	private double mestres;
	private double mescuatro;
	private double mescinco;
	private double abonos;
	private double total;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	// Constructors

	/** default constructor */
	public Saldomes() {
		
		super();
	}

	/** minimal constructor */
	public Saldomes(String idcuenta, Date fecha) {
		
		// Runs the default constructor, then sets idcuenta and fecha; every amount starts at 0.0,
		// so getTotal() on a new object returns 0.0.
		this();
		this.idcuenta = idcuenta;
		this.fecha = fecha;
	}
	
	// Property accessors

	public void setIdcuenta(String idcuenta) {
		
		this.idcuenta = idcuenta;
	}

	public void setIdcliente(int idcliente) {
		
		this.idcliente = idcliente;
	}

	public void setIdoficinacliente(String idoficinacliente) {
		
		this.idoficinacliente = idoficinacliente;
	}

	public void setIdoficina(String idoficina) {
		
		this.idoficina = idoficina;
	}

	public void setFecha(Date fecha) {
		
		this.fecha = fecha;
	}

	public void setNombre(String nombre) {
		
		this.nombre = nombre;
	}

	public void setMesuno(double mesuno) {
		
		this.mesuno = mesuno;
	}

	public void setMesdos(double mesdos) {
		
		this.mesdos = mesdos;
	}

	public void setMestres(double mestres) {
		
		this.mestres = mestres;
	}

	public void setMescuatro(double mescuatro) {
		
		this.mescuatro = mescuatro;
	}

	public void setMescinco(double mescinco) {
		
		this.mescinco = mescinco;
	}

	public void setAbonos(double abonos) {
		
		this.abonos = abonos;
	}

	/**
	 * total is stored as passed: for example, after setMesuno(100.0) and setAbonos(30.0) with no
	 * call here, getTotal() still returns 0.0.
	 */
	public void setTotal(double total) {
		
		this.total = total;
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

	public int getIdcliente() {
		
		return idcliente;
	}

	public String getIdoficinacliente() {
		
		if(idoficinacliente == null) {
			
			return "";
		}
		
		return idoficinacliente;
	}

	public String getIdoficina() {
		
		if(idoficina == null) {
			
			return "";
		}
		
		return idoficina;
	}

	public Date getFecha() {
		
		return fecha;
	}

	/**
	 * Returns "" for a null nombre, so code that prints or concatenates the name never receives
	 * null from this getter.
	 */
	public String getNombre() {
		
		if(nombre == null) {
			
			return "";
		}
		
		return nombre;
	}

	public double getMesuno() {
		
		return mesuno;
	}

	public double getMesdos() {
		
		return mesdos;
	}

	public double getMestres() {
		
		return mestres;
	}

	public double getMescuatro() {
		
		return mescuatro;
	}

	public double getMescinco() {
		
		return mescinco;
	}

	public double getAbonos() {
		
		return abonos;
	}

	public double getTotal() {
		
		return total;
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
