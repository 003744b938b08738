/*
 * Carries one record keyed by idliquidacion as a mutable bean. It implements GenericModelMA, not
 * the GenericModel used by the other beans in this package. Its fields are filled one by one
 * through setters and read back unchanged, except that the three String getters (nolicencia,
 * cuentabancaria, cheque) turn null into an empty string. Liquidaciones loads instances through
 * LiquidaMADao by passing a probe built with only idliquidacion, so that constructor is the key
 * the lookup relies on.
 */
package syveto.model.camiones;

import syveto.core.GenericModelMA;

import java.util.Date;

/**
 * No setter validates or links values; setting kmts, for example, leaves litros and every other
 * field untouched.
 */
public class LiquidaMA implements GenericModelMA {
	private int idliquidacion;
	/**
	 * fechainicio/horainicio and fechafin/horafin are four independent Dates; nothing checks that
	 * fechafin falls after fechainicio or that each pair is set together.
	 */
	private Date fechainicio;
	private Date horainicio;
	private Date fechafin;
	private Date horafin;
	private int idoperador;
	private int unidad;
	private int remolque;
	private int tipounidad;
	private int socio;
	private String nolicencia;
	private Date fexplic;
	private Date fecadlic;
	/**
	 * Kept as a String, so leading zeros in the value survive; getCuentabancaria returns "" while
	 * it is unset.
	 */
	private String cuentabancaria;
	private Date ultimaliq;
	private int liquidador;
	private double kmts;
	private double litros;
	private double imss;
	private double iscas;
	private double infonavit;
	/**
	 * cheque is text while horacheque is a Date; the two are set separately and can disagree.
	 */
	private String cheque;
	private double saldo;
	private double nextel;
	private Date horacheque;
	
	public LiquidaMA() { }

	/**
	 * Used by Liquidaciones as a lookup probe: only idliquidacion is set, and every other field
	 * stays at its default.
	 */
	public LiquidaMA(int idliquidacion) {
		this();
		this.idliquidacion = idliquidacion;
	}

	public void setIdliquidacion(int idliquidacion){
		this.idliquidacion = idliquidacion;
	}

	public void setFechainicio(Date fechainicio){
		this.fechainicio = fechainicio;
	}

	public void setHorainicio(Date horainicio){
		this.horainicio = horainicio;
	}

	public void setFechafin(Date fechafin){
		this.fechafin = fechafin;
	}

	public void setHorafin(Date horafin){
		this.horafin = horafin;
	}

	public void setIdoperador(int idoperador){
		this.idoperador = idoperador;
	}

	public void setUnidad(int unidad){
		this.unidad = unidad;
	}

	public void setRemolque(int remolque){
		this.remolque = remolque;
	}

	public void setTipounidad(int tipounidad){
		this.tipounidad = tipounidad;
	}

	public void setSocio(int socio){
		this.socio = socio;
	}

	public void setNolicencia(String nolicencia){
		this.nolicencia = nolicencia;
	}

	public void setFexplic(Date fexplic){
		this.fexplic = fexplic;
	}

	public void setFecadlic(Date fecadlic){
		this.fecadlic = fecadlic;
	}

	public void setCuentabancaria(String cuentabancaria){
		this.cuentabancaria = cuentabancaria;
	}

	public void setUltimaliq(Date ultimaliq){
		this.ultimaliq = ultimaliq;
	}

	public void setLiquidador(int liquidador){
		this.liquidador = liquidador;
	}

	public void setKmts(double kmts){
		this.kmts = kmts;
	}

	public void setLitros(double litros){
		this.litros = litros;
	}

	public void setImss(double imss){
		this.imss = imss;
	}

	public void setIscas(double iscas){
		this.iscas = iscas;
	}

	public void setInfonavit(double infonavit){
		this.infonavit = infonavit;
	}

	public void setCheque(String cheque){
		this.cheque = cheque;
	}

	public void setSaldo(double saldo){
		this.saldo = saldo;
	}

	public void setNextel(double nextel){
		this.nextel = nextel;
	}

	public void setHoracheque(Date horacheque){
		this.horacheque = horacheque;
	}

	public int getIdliquidacion(){
		return idliquidacion;
	}

	public Date getFechainicio(){
		return fechainicio;
	}

	public Date getHorainicio(){
		return horainicio;
	}

	public Date getFechafin(){
		return fechafin;
	}

	public Date getHorafin(){
		return horafin;
	}

	public int getIdoperador(){
		return idoperador;
	}

	public int getUnidad(){
		return unidad;
	}

	public int getRemolque(){
		return remolque;
	}

	public int getTipounidad(){
		return tipounidad;
	}

	public int getSocio(){
		return socio;
	}

	/**
	 * Returns "" for a null nolicencia, so callers cannot tell an unset value from an empty one.
	 */
	public String getNolicencia(){
		if(nolicencia == null) return "";
		return nolicencia;
	}

	public Date getFexplic(){
		return fexplic;
	}

	public Date getFecadlic(){
		return fecadlic;
	}

	public String getCuentabancaria(){
		if(cuentabancaria == null) return "";
		return cuentabancaria;
	}

	public Date getUltimaliq(){
		return ultimaliq;
	}

	public int getLiquidador(){
		return liquidador;
	}

	public double getKmts(){
		return kmts;
	}

	public double getLitros(){
		return litros;
	}

	public double getImss(){
		return imss;
	}

	public double getIscas(){
		return iscas;
	}

	public double getInfonavit(){
		return infonavit;
	}

	/**
	 * Follows the same null-to-empty rule: an unset cheque reads as "".
	 */
	public String getCheque(){
		if(cheque == null) return "";
		return cheque;
	}

	public double getSaldo(){
		return saldo;
	}

	public double getNextel(){
		return nextel;
	}

	/**
	 * Returns the stored Date or null; the Date getters here never substitute a default the way
	 * the String getters do.
	 */
	public Date getHoracheque(){
		return horacheque;
	}

}
