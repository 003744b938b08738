/*
 * Stores a set of amounts together with the five keys that place them: idper_fac, idempresa,
 * tabla, idtipo and idnomina_liq. The constructor sets only those keys; totalpagado,
 * aniosservicio, ultimosueldomensordinario and both ingreso amounts come from setters. No amount
 * is derived from another here, and the String getters report null as "".
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Separacionindemnizacion implements GenericModel{
	/**
	 * These five key fields have the same names and types as the first five constructor arguments
	 * of Percepcionesdeduccionesnomina.
	 */
	private String 	idper_fac;
	private int 	idempresa;
	private String 	tabla;
	private int 	idtipo;
	private int 	idnomina_liq;
	/**
	 * totalpagado, ingresoacumulable and ingresonoacumulable are set independently; the class
	 * never adds them up or checks one against the others.
	 */
	private double 	totalpagado;
	private int 	aniosservicio;
	private double 	ultimosueldomensordinario;
	private double 	ingresoacumulable;
	private double 	ingresonoacumulable;
	
	public Separacionindemnizacion(){
		
	}
	
	/**
	 * Leaves every amount at 0.0 and aniosservicio at 0 until the setters run.
	 */
	public Separacionindemnizacion(String 	_idper_fac,int _idempresa,String _tabla,int _idtipo,int _idnomina_liq){
		this();
		idper_fac=_idper_fac;
		idempresa=_idempresa;
		tabla=_tabla;
		idtipo=_idtipo;
		idnomina_liq=_idnomina_liq;
	}
	
	public void setIdper_fac(String idper_fac) {
        this.idper_fac = idper_fac;
    }
    public void setIdempresa(int idempresa) {
        this.idempresa = idempresa;
    }
    public void setTabla(String tabla) {
        this.tabla = tabla;
    }
    public void setIdtipo(int idtipo) {
        this.idtipo = idtipo;
    }
    public void setIdnomina_liq(int idnomina_liq) {
        this.idnomina_liq = idnomina_liq;
    }
    public void setTotalpagado(double totalpagado) {
        this.totalpagado = totalpagado;
    }
    /**
     * Any int is stored, including negative values; nothing bounds it.
     */
    public void setAniosservicio(int aniosservicio) {
        this.aniosservicio = aniosservicio;
    }
    public void setUltimosueldomensordinario(double ultimosueldomensordinario) {
        this.ultimosueldomensordinario = ultimosueldomensordinario;
    }
    public void setIngresoacumulable(double ingresoacumulable) {
        this.ingresoacumulable = ingresoacumulable;
    }
    public void setIngresonoacumulable(double ingresonoacumulable) {
        this.ingresonoacumulable = ingresonoacumulable;
    }
    public String getIdper_fac() {
    	// An unset idper_fac reads as "", so a record built with the empty constructor still
    	// returns strings.
    	if (idper_fac==null)
		{
			return "";
		}
        return idper_fac;
    }
    public int getIdempresa() {
        return idempresa;
    }
    public String getTabla() {
    	if (tabla==null)
		{
			return "";
		}
        return tabla;
    }
    public int getIdtipo() {
        return idtipo;
    }
    public int getIdnomina_liq() {
        return idnomina_liq;
    }
    public double getTotalpagado() {
        return totalpagado;
    }
    public int getAniosservicio() {
        return aniosservicio;
    }
    public double getUltimosueldomensordinario() {
        return ultimosueldomensordinario;
    }
    public double getIngresoacumulable() {
        return ingresoacumulable;
    }
    public double getIngresonoacumulable() {
        return ingresonoacumulable;
    }
}
