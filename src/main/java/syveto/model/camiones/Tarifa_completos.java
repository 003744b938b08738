/*
 * Holds one record with int ids for two origen/destino pairs, an idPuntoRegreso, idTipoUnidad,
 * idConfiguracion, idTipoTarifa and idEstatus, three links named idTarifaIda, idTarifaRegreso and
 * idTarifaRedondo, and two float inputs, precioDiesel and rendimientoUnidad. Setters store their
 * arguments unchanged, and nothing here computes or checks one field from another. The
 * one-argument constructor sets idTarifaCompletos and leaves the other ints at 0, the floats at
 * 0.0f, and the Strings and Dates at null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Tarifa_completos implements GenericModel{
    private int idTarifaCompletos;
    private int idOrigen1;
    private int idDestino1;
    /**
     * Like every int here, idOrigen2 and idDestino2 default to 0, so a record that never sets them
     * reads 0 for both.
     */
    private int idOrigen2;
    private int idDestino2;
    private int idPuntoRegreso;
    private String descripcionRuto;
    private int idTipoUnidad;
    /**
     * A float keeps about seven significant decimal digits. For example, a price of 16777217 is
     * stored as 16777216.0, because floats above 2^24 step by 2.
     */
    private float precioDiesel;
    private float rendimientoUnidad;
    private int idConfiguracion;
    private int idTipoTarifa;
    private int idTarifaAutorizar;
    private int idEstatus;
    /**
     * The three tarifa links are independent ints: setting idTarifaIda does not change
     * idTarifaRegreso or idTarifaRedondo.
     */
    private int idTarifaIda;
    private int idTarifaRegreso;
    private int idTarifaRedondo;
    private int idPersonal;
    private Date fechamod;
    private Date horamod;
    private String motivoNoAutorizado;
    /**
     * Kept as an int rather than a boolean, so setModificarTarifaRegreso accepts any int and the
     * getter returns it unchanged. A new object reads 0.
     */
    private int modificarTarifaRegreso;

    public Tarifa_completos(){
        super();
    }
    	
    public Tarifa_completos(int idTarifaCompletos)	{
		this();
		this.idTarifaCompletos = idTarifaCompletos;
    }

    public void setIdTarifaCompletos(int idTarifaCompletos)	{
		this.idTarifaCompletos = idTarifaCompletos;	
    }

    public void setIdOrigen1(int idOrigen1)	{
		this.idOrigen1 = idOrigen1;	
    }

    public void setIdDestino1(int idDestino1)	{
		this.idDestino1 = idDestino1;	
    }

    public void setIdOrigen2(int idOrigen2)	{
		this.idOrigen2 = idOrigen2;	
    }

    public void setIdDestino2(int idDestino2)	{
		this.idDestino2 = idDestino2;	
    }

    public void setIdPuntoRegreso(int idPuntoRegreso)	{
		this.idPuntoRegreso = idPuntoRegreso;	
    }

    public void setDescripcionRuto(String descripcionRuto)	{
		this.descripcionRuto = descripcionRuto;	
    }

    public void setIdTipoUnidad(int idTipoUnidad)	{
		this.idTipoUnidad = idTipoUnidad;	
    }

    public void setPrecioDiesel(float precioDiesel)	{
		this.precioDiesel = precioDiesel;	
    }

    public void setRendimientoUnidad(float rendimientoUnidad)	{
		this.rendimientoUnidad = rendimientoUnidad;	
    }

    public void setIdConfiguracion(int idConfiguracion)	{
		this.idConfiguracion = idConfiguracion;	
    }

    public void setIdTipoTarifa(int idTipoTarifa)	{
		this.idTipoTarifa = idTipoTarifa;	
    }

    public void setIdTarifaAutorizar(int idTarifaAutorizar)	{
		this.idTarifaAutorizar = idTarifaAutorizar;	
    }

    public void setIdEstatus(int idEstatus)	{
		this.idEstatus = idEstatus;	
    }

    public void setIdTarifaIda(int idTarifaIda)	{
		this.idTarifaIda = idTarifaIda;	
    }

    public void setIdTarifaRegreso(int idTarifaRegreso)	{
		this.idTarifaRegreso = idTarifaRegreso;	
    }

    public void setIdTarifaRedondo(int idTarifaRedondo)	{
		this.idTarifaRedondo = idTarifaRedondo;	
    }

    public void setIdPersonal(int idPersonal)	{
		this.idPersonal = idPersonal;	
    }

    public void setFechamod(Date fechamod)	{
		this.fechamod = fechamod;	
    }

    public void setHoramod(Date horamod)	{
		this.horamod = horamod;	
    }

    public void setMotivoNoAutorizado(String motivoNoAutorizado)	{
		this.motivoNoAutorizado = motivoNoAutorizado;	
    }

    public void setModificarTarifaRegreso(int modificarTarifaRegreso)	{
		this.modificarTarifaRegreso = modificarTarifaRegreso;	
    }

    public int getIdTarifaCompletos( ) {
		return this.idTarifaCompletos;
    }

    public int getIdOrigen1( ) {
		return this.idOrigen1;
    }

    public int getIdDestino1( ) {
		return this.idDestino1;
    }

    public int getIdOrigen2( ) {
		return this.idOrigen2;
    }

    public int getIdDestino2( ) {
		return this.idDestino2;
    }

    public int getIdPuntoRegreso( ) {
		return this.idPuntoRegreso;
    }

    /**
     * Returns "" when descripcionRuto is null, so callers can show or compare it without a null
     * check.
     */
    public String getDescripcionRuto( ) {
	if(this.descripcionRuto == null){
	    return "";
	}else{
	    return this.descripcionRuto;
	}
    }

    public int getIdTipoUnidad( ) {
		return this.idTipoUnidad;
    }

    public float getPrecioDiesel( ) {
		return this.precioDiesel;
    }

    public float getRendimientoUnidad( ) {
		return this.rendimientoUnidad;
    }

    public int getIdConfiguracion( ) {
		return this.idConfiguracion;
    }

    public int getIdTipoTarifa( ) {
		return this.idTipoTarifa;
    }

    public int getIdTarifaAutorizar( ) {
		return this.idTarifaAutorizar;
    }

    public int getIdEstatus( ) {
		return this.idEstatus;
    }

    public int getIdTarifaIda( ) {
		return this.idTarifaIda;
    }

    public int getIdTarifaRegreso( ) {
		return this.idTarifaRegreso;
    }

    public int getIdTarifaRedondo( ) {
		return this.idTarifaRedondo;
    }

    public int getIdPersonal( ) {
		return this.idPersonal;
    }

    public Date getFechamod( ) {
		return this.fechamod;
    }

    public Date getHoramod( ) {
		return this.horamod;
    }

    /**
     * Reads "" whether motivoNoAutorizado was never set or was set to null, so an empty result
     * does not tell those two cases apart.
     */
    public String getMotivoNoAutorizado( ) {
	if(this.motivoNoAutorizado == null){
	    return "";
	}else{
	    return this.motivoNoAutorizado;
	}
    }

    public int getModificarTarifaRegreso( ) {
		return this.modificarTarifaRegreso;
    }

}
