/*
 * Mutable GenericModel bean holding one row of int ids, two double amounts, a date range, a day
 * count and a status. Only IdInteres is set by the one-argument constructor.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class InteresPrestamo implements GenericModel {

	/**
	 * Fields start with capitals while the accessors use get or set plus the same name, so
	 * setIdVale writes IdVale; renaming a field means renaming its two accessors to match.
	 */
	private int IdInteres;
	private int IdVale;
	private int NoInteres;
	private int IdPrestamo;
	/**
	 * ImporteCapital and ImporteInteres are independent doubles; neither setter updates the other.
	 */
	private double ImporteCapital;
	private double ImporteInteres;
	private Date FechaInicioInteres;
	private Date FechaFinInteres;
	/**
	 * Dias is stored as given and never derived from the two dates. Setting FechaInicioInteres and
	 * FechaFinInteres seven days apart leaves Dias at 0 on a new object until setDias is called.
	 */
	private int Dias;
	private int Status;

	public InteresPrestamo() {
	}

	public InteresPrestamo(int IdInteres) {
		this();
		this.IdInteres = IdInteres;
	}

	//setters...................
	public void setIdInteres(int IdInteres) {
		this.IdInteres = IdInteres;
	}

	public void setIdVale(int IdVale) {
		this.IdVale = IdVale;
	}

	public void setNoInteres(int NoInteres) {
		this.NoInteres = NoInteres;
	}

	public void setIdPrestamo(int IdPrestamo) {
		this.IdPrestamo = IdPrestamo;
	}

	public void setImporteCapital(double ImporteCapital) {
		this.ImporteCapital = ImporteCapital;
	}

	public void setImporteInteres(double ImporteInteres) {
		this.ImporteInteres = ImporteInteres;
	}

	public void setFechaInicioInteres(Date FechaInicioInteres) {
		this.FechaInicioInteres = FechaInicioInteres;
	}

	public void setFechaFinInteres(Date FechaFinInteres) {
		this.FechaFinInteres = FechaFinInteres;
	}

	public void setDias(int Dias) {
		this.Dias = Dias;
	}

	public void setStatus(int Status) {
		this.Status = Status;
	}

	//getters...................
	public int getIdInteres() {
		return this.IdInteres;
	}

	public int getIdVale() {
		return this.IdVale;
	}

	public int getNoInteres() {
		return this.NoInteres;
	}

	public int getIdPrestamo() {
		return this.IdPrestamo;
	}

	public double getImporteCapital() {
		return this.ImporteCapital;
	}

	public double getImporteInteres() {
		return this.ImporteInteres;
	}

	public Date getFechaInicioInteres() {
		return this.FechaInicioInteres;
	}

	public Date getFechaFinInteres() {
		return this.FechaFinInteres;
	}

	public int getDias() {
		return this.Dias;
	}

	public int getStatus() {
		return this.Status;
	}

}
