/*
 * Holds one row of figures keyed by idprenomina and idpersonal: dias, sueldobruto, perception and
 * deduction amounts, employer-side amounts and sueldoneto, all as doubles, plus tiemporetardo as
 * an int. Nothing is computed inside the class; each setter stores its argument and each getter
 * returns it. Any relation between sueldobruto, the deductions and sueldoneto must therefore be
 * kept by whoever fills the object. Fields whose setters are never called stay at 0.0 or 0.
 */
package syveto.model.personal;

import syveto.core.GenericModelMA;

public class CuerponominaMA implements GenericModelMA {
	/**
	 * Together with idpersonal, this is the only pair set by the keyed constructor; both are ints
	 * and default to 0.
	 */
	private int idprenomina;
	private int idpersonal;
	/**
	 * Because this is a double, a value such as 6.5 is kept as given rather than truncated.
	 */
	private double dias;
	private double sueldobruto;
	private double premio;
	private double otrasper;
	private double isr;
	private double imss;
	private double fonacot;
	private double infonavit;
	private double abonodinero;
	private double abonobodega;
	private double otrasdeduc;
	private double cas;
	/**
	 * Not derived from the fields above: with sueldobruto 1000.0 and isr 100.0 set, this stays 0.0
	 * until setSueldoneto is called.
	 */
	private double sueldoneto;
	private double immspatron;
	private double infopatron;
	private double sarpatron;
	private double ceav;
	private double sdi;
	private double impnomina;
	private double impnominaa;
	private double iscas;
	private double fondoa;
	private double nextel;
	private double retardos;
	/**
	 * Apart from the two keys, this is the only int figure; passing 7.5 requires an explicit cast
	 * by the caller, which stores 7.
	 */
	private int tiemporetardo;
	private double prestamoespecial;

	public CuerponominaMA() {
		super();
	}

	/**
	 * Sets both keys after chaining to the no-arg constructor; the other 26 fields keep 0.0 or 0
	 * until set.
	 */
	public CuerponominaMA(int idprenomina, int idpersonal) {
		this();
		this.idprenomina = idprenomina;
		this.idpersonal = idpersonal;
	}

	public void setIdprenomina(int _idprenomina) {
		this.idprenomina = _idprenomina;
	}

	public void setIdpersonal(int _idpersonal) {
		this.idpersonal = _idpersonal;
	}

	public void setDias(double _dias) {
		this.dias = _dias;
	}

	public void setSueldobruto(double _sueldobruto) {
		this.sueldobruto = _sueldobruto;
	}

	public void setPremio(double _premio) {
		this.premio = _premio;
	}

	public void setOtrasper(double _otrasper) {
		this.otrasper = _otrasper;
	}

	public void setIsr(double _isr) {
		this.isr = _isr;
	}

	public void setImss(double _imss) {
		this.imss = _imss;
	}

	public void setFonacot(double _fonacot) {
		this.fonacot = _fonacot;
	}

	public void setInfonavit(double _infonavit) {
		this.infonavit = _infonavit;
	}

	public void setAbonodinero(double _abonodinero) {
		this.abonodinero = _abonodinero;
	}

	public void setAbonobodega(double _abonobodega) {
		this.abonobodega = _abonobodega;
	}

	public void setOtrasdeduc(double _otrasdeduc) {
		this.otrasdeduc = _otrasdeduc;
	}

	public void setCas(double _cas) {
		this.cas = _cas;
	}

	/**
	 * Overwrites only sueldoneto and reads or adjusts no other field, so a later change to
	 * sueldobruto does not update this value.
	 */
	public void setSueldoneto(double _sueldoneto) {
		this.sueldoneto = _sueldoneto;
	}

	public void setImmspatron(double _immspatron) {
		this.immspatron = _immspatron;
	}

	public void setInfopatron(double _infopatron) {
		this.infopatron = _infopatron;
	}

	public void setSarpatron(double _sarpatron) {
		this.sarpatron = _sarpatron;
	}

	public void setCeav(double _ceav) {
		this.ceav = _ceav;
	}

	public void setSdi(double _sdi) {
		this.sdi = _sdi;
	}

	public void setImpnomina(double _impnomina) {
		this.impnomina = _impnomina;
	}

	/**
	 * impnomina and impnominaa are separate fields; setting one never changes the other.
	 */
	public void setImpnominaa(double _impnominaa) {
		this.impnominaa = _impnominaa;
	}

	public void setIscas(double _iscas) {
		this.iscas = _iscas;
	}

	public void setFondoa(double _fondoa) {
		this.fondoa = _fondoa;
	}

	public void setNextel(double _nextel) {
		this.nextel = _nextel;
	}

	public void setRetardos(double _retardos) {
		this.retardos = _retardos;
	}

	public void setTiemporetardo(int _tiemporetardo) {
		this.tiemporetardo = _tiemporetardo;
	}

	public void setPrestamoespecial(double _prestamoespecial) {
		this.prestamoespecial = _prestamoespecial;
	}

	public int getIdprenomina() {
		return this.idprenomina;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	public double getDias() {
		return this.dias;
	}

	public double getSueldobruto() {
		return this.sueldobruto;
	}

	public double getPremio() {
		return this.premio;
	}

	public double getOtrasper() {
		return this.otrasper;
	}

	public double getIsr() {
		return this.isr;
	}

	public double getImss() {
		return this.imss;
	}

	public double getFonacot() {
		return this.fonacot;
	}

	public double getInfonavit() {
		return this.infonavit;
	}

	public double getAbonodinero() {
		return this.abonodinero;
	}

	public double getAbonobodega() {
		return this.abonobodega;
	}

	public double getOtrasdeduc() {
		return this.otrasdeduc;
	}

	public double getCas() {
		return this.cas;
	}

	public double getSueldoneto() {
		return this.sueldoneto;
	}

	public double getImmspatron() {
		return this.immspatron;
	}

	public double getInfopatron() {
		return this.infopatron;
	}

	public double getSarpatron() {
		return this.sarpatron;
	}

	public double getCeav() {
		return this.ceav;
	}

	public double getSdi() {
		return this.sdi;
	}

	public double getImpnomina() {
		return this.impnomina;
	}

	public double getImpnominaa() {
		return this.impnominaa;
	}

	public double getIscas() {
		return this.iscas;
	}

	public double getFondoa() {
		return this.fondoa;
	}

	public double getNextel() {
		return this.nextel;
	}

	public double getRetardos() {
		return this.retardos;
	}

	public int getTiemporetardo() {
		return this.tiemporetardo;
	}

	/**
	 * Like every getter here, returns the stored value directly; there is no null case because all
	 * figures are primitives.
	 */
	public double getPrestamoespecial() {
		return this.prestamoespecial;
	}
}
