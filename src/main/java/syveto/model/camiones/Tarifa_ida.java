/*
 * Holds fifteen float amounts for one record identified by an int idTarifaIda, each with a setter
 * that stores its argument and a getter that returns it. None of the amounts is derived from
 * another here: totalGastos, importeCDP, cuotaXKM, utilidadXKM and tarifaPropuesta hold whatever
 * was last set, so any formula linking them runs in the caller. The one-argument constructor sets
 * only idTarifaIda, and every amount starts at 0.0f.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Tarifa_ida implements GenericModel{
    private int idTarifaIda;
    private float administracion;
    private float bonoOperador;
    private float operador;
    private float ingresoSocio;
    /**
     * The two combustible values sit side by side, and neither setter touches the other or litros.
     */
    private float combustibleAnterior;
    private float combustibleActual;
    private float litros;
    /**
     * setPorcentajeCDP leaves importeCDP as it was, so the two must each be set on their own.
     */
    private float porcentajeCDP;
    private float importeCDP;
    /**
     * totalGastos is not summed from the other amounts: reading it before setTotalGastos gives
     * 0.0f even if every other amount was set.
     */
    private float totalGastos;
    private float cuotaXKM;
    private float utilidadXKM;
    private float kms;
    private float casetas;
    /**
     * Float rounding applies when a value is stored. A double must be cast to float before it is
     * passed in, and large values lose their fraction; for example, 16777217.5 is stored as
     * 16777218.0.
     */
    private float tarifaPropuesta;

    public Tarifa_ida(){
        super();
    }
    	
    public Tarifa_ida(int idTarifaIda)	{
		this();
		this.idTarifaIda = idTarifaIda;
    }

    public void setIdTarifaIda(int idTarifaIda)	{
		this.idTarifaIda = idTarifaIda;	
    }

    public void setAdministracion(float administracion)	{
		this.administracion = administracion;	
    }

    public void setBonoOperador(float bonoOperador)	{
		this.bonoOperador = bonoOperador;	
    }

    public void setOperador(float operador)	{
		this.operador = operador;	
    }

    public void setIngresoSocio(float ingresoSocio)	{
		this.ingresoSocio = ingresoSocio;	
    }

    public void setCombustibleAnterior(float combustibleAnterior)	{
		this.combustibleAnterior = combustibleAnterior;	
    }

    public void setCombustibleActual(float combustibleActual)	{
		this.combustibleActual = combustibleActual;	
    }

    public void setLitros(float litros)	{
		this.litros = litros;	
    }

    public void setPorcentajeCDP(float porcentajeCDP)	{
		this.porcentajeCDP = porcentajeCDP;	
    }

    public void setImporteCDP(float importeCDP)	{
		this.importeCDP = importeCDP;	
    }

    public void setTotalGastos(float totalGastos)	{
		this.totalGastos = totalGastos;	
    }

    public void setCuotaXKM(float cuotaXKM)	{
		this.cuotaXKM = cuotaXKM;	
    }

    public void setUtilidadXKM(float utilidadXKM)	{
		this.utilidadXKM = utilidadXKM;	
    }

    public void setKms(float kms)	{
		this.kms = kms;	
    }

    public void setCasetas(float casetas)	{
		this.casetas = casetas;	
    }

    public void setTarifaPropuesta(float tarifaPropuesta)	{
		this.tarifaPropuesta = tarifaPropuesta;	
    }

    public int getIdTarifaIda( ) {
		return this.idTarifaIda;
    }

    public float getAdministracion( ) {
		return this.administracion;
    }

    public float getBonoOperador( ) {
		return this.bonoOperador;
    }

    public float getOperador( ) {
		return this.operador;
    }

    public float getIngresoSocio( ) {
		return this.ingresoSocio;
    }

    public float getCombustibleAnterior( ) {
		return this.combustibleAnterior;
    }

    public float getCombustibleActual( ) {
		return this.combustibleActual;
    }

    public float getLitros( ) {
		return this.litros;
    }

    public float getPorcentajeCDP( ) {
		return this.porcentajeCDP;
    }

    public float getImporteCDP( ) {
		return this.importeCDP;
    }

    public float getTotalGastos( ) {
		return this.totalGastos;
    }

    public float getCuotaXKM( ) {
		return this.cuotaXKM;
    }

    public float getUtilidadXKM( ) {
		return this.utilidadXKM;
    }

    public float getKms( ) {
		return this.kms;
    }

    public float getCasetas( ) {
		return this.casetas;
    }

    public float getTarifaPropuesta( ) {
		return this.tarifaPropuesta;
    }

}
