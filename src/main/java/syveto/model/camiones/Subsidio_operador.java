/*
 * Holds the values of one record as private fields that are written one at a time through setters
 * and read back through getters, with no checks or computation between them. The two-argument
 * constructor runs the no-argument one and then fills only idliquidacion and tabla, so every other
 * field keeps its Java default until its setter is called. The String getters turn a null field
 * into an empty string, while the Date getters hand back null for a date that was never set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Subsidio_operador implements GenericModel{
    private int idliquidacion;
    private String tabla;
    private String noeconomico;
    private int clasificacion;
    private int idoperador;
    private Date fecha_alta_operador;
    private int diasliq;
    private Date	fecha_liquidacion;
    private double rendimiento;
    private double incentivo;
    private double gratificacion;
    private double sueldo;
    /**
     * subsidio and subsidiocalculado are separate fields: setSubsidio never changes
     * subsidiocalculado or the reverse, so any comparison between the two is made outside this
     * class.
     */
    private double subsidio;
    private double kmts;
    private int estatus;
    private Date fechamod;
    private Date horamod;
    private double subsidiocalculado;
    private int curso;

    /**
     * Leaves the ints and doubles at 0 and the Strings and Dates at null, so on a fresh object
     * getIdliquidacion() returns 0 and getFecha_liquidacion() returns null.
     */
    public Subsidio_operador(){
        super();
    }
    	
    /**
     * Calls this() first so the no-argument setup runs before the two values are stored. A null
     * tabla is accepted: new Subsidio_operador(7, null) gives 7 from getIdliquidacion() and ""
     * from getTabla().
     */
    public Subsidio_operador(int idliquidacion, String tabla)	{
		this();
		this.idliquidacion = idliquidacion;
		this.tabla = tabla;
    }

    public void setIdliquidacion(int idliquidacion)	{
		this.idliquidacion = idliquidacion;	
    }

    public void setTabla(String tabla)	{
		this.tabla = tabla;	
    }

    public void setNoeconomico(String noeconomico)	{
		this.noeconomico = noeconomico;	
    }

    public void setClasificacion(int clasificacion)	{
		this.clasificacion = clasificacion;	
    }

    public void setIdoperador(int idoperador)	{
		this.idoperador = idoperador;	
    }

    public void setFecha_alta_operador(Date fecha_alta_operador)	{
		this.fecha_alta_operador = fecha_alta_operador;	
    }

    public void setDiasliq(int diasliq)	{
		this.diasliq = diasliq;	
    }

    public void setFecha_liquidacion(Date fecha_liquidacion)	{
		this.fecha_liquidacion = fecha_liquidacion;	
    }

    public void setRendimiento(double rendimiento)	{
		this.rendimiento = rendimiento;	
    }

    public void setIncentivo(double incentivo)	{
		this.incentivo = incentivo;	
    }

    public void setGratificacion(double gratificacion)	{
		this.gratificacion = gratificacion;	
    }

    public void setSueldo(double sueldo)	{
		this.sueldo = sueldo;	
    }

    public void setSubsidio(double subsidio)	{
		this.subsidio = subsidio;	
    }

    public void setKmts(double kmts)	{
		this.kmts = kmts;	
    }

    public void setEstatus(int estatus)	{
		this.estatus = estatus;	
    }

    public void setFechamod(Date fechamod)	{
		this.fechamod = fechamod;	
    }

    public void setHoramod(Date horamod)	{
		this.horamod = horamod;	
    }
    public void setSubsidiocalculado(double subsidiocalculado)	{
		this.subsidiocalculado = subsidiocalculado;	
    }

    public void setCurso(int curso)	{
		this.curso = curso;	
    }

    public int getIdliquidacion( ) {
		return this.idliquidacion;
    }

    /**
     * Gives "" instead of null so callers can compare or concatenate without a null check, at the
     * cost that an unset tabla and one set to "" read the same.
     */
    public String getTabla( ) {
	if(this.tabla == null){
	    return "";
	}else{
	    return this.tabla;
	}
    }

    public String getNoeconomico( ) {
	if(this.noeconomico == null){
	    return "";
	}else{
	    return this.noeconomico;
	}
    }

    public int getClasificacion( ) {
		return this.clasificacion;
    }

    public int getIdoperador( ) {
		return this.idoperador;
    }

    /**
     * Returns the stored Date object itself rather than a copy, so changing it through the
     * returned reference also changes this record's value.
     */
    public Date getFecha_alta_operador( ) {
		return this.fecha_alta_operador;
    }

    public int getDiasliq( ) {
		return this.diasliq;
    }

    public Date getFecha_liquidacion( ) {
		return this.fecha_liquidacion;
    }

    public double getRendimiento( ) {
		return this.rendimiento;
    }

    public double getIncentivo( ) {
		return this.incentivo;
    }

    public double getGratificacion( ) {
		return this.gratificacion;
    }

    public double getSueldo( ) {
		return this.sueldo;
    }

    public double getSubsidio( ) {
		return this.subsidio;
    }

    public double getKmts( ) {
		return this.kmts;
    }

    public int getEstatus( ) {
		return this.estatus;
    }

    public Date getFechamod( ) {
		return this.fechamod;
    }

    public Date getHoramod( ) {
		return this.horamod;
    }
	
    public double getSubsidiocalculado( ) {
		return this.subsidiocalculado;
    }

    public int getCurso( ) {
		return this.curso;
    }

}
