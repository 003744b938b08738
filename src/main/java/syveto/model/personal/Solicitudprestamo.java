/*
 * Carries one record as private fields with getters and setters, and has no behaviour of its own
 * beyond null handling for text. The one-argument constructor sets only idsolicitudprestamo;
 * everything else is filled field by field through setters. Amounts are doubles, ids are mostly
 * ints, and iddepartamento is the only id held as a String. The three String getters (descripcion,
 * iddepartamento, observacionesautorizacion) return "" in place of null, and the Date getters may
 * return null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Setters store any value they get; for example setImporteprestamo(-500.0) or setCantidadpagos(0)
 * is accepted without error.
 */
public class Solicitudprestamo implements GenericModel {
	private int idsolicitudprestamo;
	private int idpersonal;
	private int idpuesto;
	/**
	 * Money and quantity fields are double, so sums built from them carry binary rounding; for
	 * example 0.1 + 0.2 evaluates to 0.30000000000000004 in Java.
	 */
	private double antiguedad;
	private double sueldoneto;
	private int tiponomina;
	private double importeprestamo;
	private int idmotivoprestamo;
	private String descripcion;
	private double propuestapago;
	private double cajaahorro;
	/**
	 * Held as an int, not a boolean, so any int value can be stored.
	 */
	private int generaintereses;
	private int estatus;
	private int idpersonalalta;
	/**
	 * Shares its name and int type with the field in Solicitudprestamoaval, but nothing in either
	 * class keeps the two values equal.
	 */
	private int idpersonalaval;
	private int idautorizacionprestamo;
	private int idautorizaciontesoreria;
	/**
	 * fechamod/horamod and fechaalta/horaalta are separate Date pairs, each set and read
	 * independently.
	 */
	private Date fechamod;
	private Date horamod;
	private Date fechaalta;
	private Date horaalta;
	private double acumuladocajaahorro;
	/**
	 * Shares its name with Solicitudprestamoarchivos.iddocumento; linking the two is left to
	 * callers.
	 */
	private int iddocumento;
	private int idprestamo;
	/**
	 * A String, unlike the other ids, so its getter returns "" when it was never set, not 0.
	 */
	private String iddepartamento;
	private Date fechatermino;
	private double ingresonetofinal;
	private double cantliqcajaahorro;
	private String observacionesautorizacion;
	private int cantidadpagos;

	/**
	 * Leaves ints and doubles at 0, and Strings and Dates at null.
	 */
	public Solicitudprestamo() {
		super();
	}
	/**
	 * Sets only the id. For example, new Solicitudprestamo(7) reads 0.0 from getImporteprestamo()
	 * and "" from getDescripcion() until setters fill them.
	 */
	public Solicitudprestamo(int idsolicitudprestamo) {
		this();
		this.idsolicitudprestamo = idsolicitudprestamo;
	}

	//SETTERS
	public void setIdsolicitudprestamo(int idsolicitudprestamo){
		this.idsolicitudprestamo = idsolicitudprestamo; 
	}
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal; 
	}
	public void setIdpuesto(int idpuesto){
		this.idpuesto = idpuesto; 
	}
	public void setAntiguedad(double antiguedad){
		this.antiguedad = antiguedad; 
	}
	public void setSueldoneto(double sueldoneto){
		this.sueldoneto = sueldoneto; 
	}
	public void setTiponomina(int tiponomina){
		this.tiponomina = tiponomina; 
	}
	public void setImporteprestamo(double importeprestamo){
		this.importeprestamo = importeprestamo; 
	}
	public void setIdmotivoprestamo(int idmotivoprestamo){
		this.idmotivoprestamo = idmotivoprestamo; 
	}
	public void setDescripcion(String descripcion){
		this.descripcion = descripcion; 
	}
	public void setPropuestapago(double propuestapago){
		this.propuestapago = propuestapago; 
	}
	public void setCajaahorro(double cajaahorro){
		this.cajaahorro = cajaahorro; 
	}
	public void setGeneraintereses(int generaintereses){
		this.generaintereses = generaintereses; 
	}
	public void setEstatus(int estatus){
		this.estatus = estatus; 
	}
	public void setIdpersonalalta(int idpersonalalta){
		this.idpersonalalta = idpersonalalta; 
	}
	public void setIdpersonalaval(int idpersonalaval){
		this.idpersonalaval = idpersonalaval; 
	}
	public void setIdautorizacionprestamo(int idautorizacionprestamo){
		this.idautorizacionprestamo = idautorizacionprestamo; 
	}
	public void setIdautorizaciontesoreria(int idautorizaciontesoreria){
		this.idautorizaciontesoreria = idautorizaciontesoreria; 
	}
	public void setFechamod(java.util.Date fechamod){
		this.fechamod = fechamod; 
	}
	public void setHoramod(java.util.Date horamod){
		this.horamod = horamod; 
	}
	public void setFechaalta(java.util.Date fechaalta){
		this.fechaalta = fechaalta; 
	}
	public void setHoraalta(java.util.Date horaalta){
		this.horaalta = horaalta; 
	}
	public void setAcumuladocajaahorro(double acumuladocajaahorro){
		this.acumuladocajaahorro = acumuladocajaahorro; 
	}
	public void setIddocumento(int iddocumento){
		this.iddocumento = iddocumento; 
	}
	public void setIdprestamo(int idprestamo){
		this.idprestamo = idprestamo; 
	}
	public void setIddepartamento(String iddepartamento){
		this.iddepartamento = iddepartamento; 
	}
	public void setFechatermino(java.util.Date fechatermino){
		this.fechatermino = fechatermino; 
	}
	public void setIngresonetofinal(double ingresonetofinal){
		this.ingresonetofinal = ingresonetofinal; 
	}
	public void setCantliqcajaahorro(double cantliqcajaahorro){
		this.cantliqcajaahorro = cantliqcajaahorro; 
	}
	public void setObservacionesautorizacion(String observacionesautorizacion){
		this.observacionesautorizacion = observacionesautorizacion; 
	}
	public void setCantidadpagos(int cantidadpagos){
		this.cantidadpagos = cantidadpagos; 
	}
	//GETTERS
	public int getIdsolicitudprestamo(){
		return this.idsolicitudprestamo; 
	}
	public int getIdpersonal(){
		return this.idpersonal; 
	}
	public int getIdpuesto(){
		return this.idpuesto; 
	}
	public double getAntiguedad(){
		return this.antiguedad; 
	}
	public double getSueldoneto(){
		return this.sueldoneto; 
	}
	public int getTiponomina(){
		return this.tiponomina; 
	}
	public double getImporteprestamo(){
		return this.importeprestamo; 
	}
	public int getIdmotivoprestamo(){
		return this.idmotivoprestamo; 
	}
	public String getDescripcion(){
         // A stored null is returned as "", so callers can concatenate or compare the result
         // without a null check.
         if (this.descripcion == null) {
                return "";
        }
        return this.descripcion; 
	}
	public double getPropuestapago(){
		return this.propuestapago; 
	}
	public double getCajaahorro(){
		return this.cajaahorro; 
	}
	public int getGeneraintereses(){
		return this.generaintereses; 
	}
	public int getEstatus(){
		return this.estatus; 
	}
	public int getIdpersonalalta(){
		return this.idpersonalalta; 
	}
	public int getIdpersonalaval(){
		return this.idpersonalaval; 
	}
	public int getIdautorizacionprestamo(){
		return this.idautorizacionprestamo; 
	}
	public int getIdautorizaciontesoreria(){
		return this.idautorizaciontesoreria; 
	}
	public java.util.Date getFechamod(){
		return this.fechamod; 
	}
	public java.util.Date getHoramod(){
		return this.horamod; 
	}
	public java.util.Date getFechaalta(){
		return this.fechaalta; 
	}
	public java.util.Date getHoraalta(){
		return this.horaalta; 
	}
	public double getAcumuladocajaahorro(){
		return this.acumuladocajaahorro; 
	}
	public int getIddocumento(){
		return this.iddocumento; 
	}
	public int getIdprestamo(){
		return this.idprestamo; 
	}
	public String getIddepartamento(){
         // Same null-to-"" rule; a department never assigned and one assigned "" look the same
         // here.
         if (this.iddepartamento == null) {
                return "";
        }
        return this.iddepartamento; 
	}
	public java.util.Date getFechatermino(){
		return this.fechatermino; 
	}
	public double getIngresonetofinal(){
		return this.ingresonetofinal; 
	}
	public double getCantliqcajaahorro(){
		return this.cantliqcajaahorro; 
	}
	public String getObservacionesautorizacion(){
         // Returns "" when no observation was stored.
         if (this.observacionesautorizacion == null) {
                return "";
        }
        return this.observacionesautorizacion; 
	}
	public int getCantidadpagos(){
		return this.cantidadpagos; 
	}
}
