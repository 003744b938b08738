/*
 * Stores one line of amounts together with the keys that place it: idper_fac, idempresa, tabla,
 * idtipo, idnomina_liq, idtipoper_ded, tipo and clave. The eight-argument constructor sets all of
 * these keys; concepto and the two double amounts are left for the setters. The class does no
 * arithmetic; the amounts are kept and returned as set, and String getters report null as "".
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Percepcionesdeduccionesnomina implements GenericModel{
	private String 	idper_fac;
	private int 	idempresa;
	private String 	tabla;
	private int 	idtipo;
	private int 	idnomina_liq;
	/**
	 * idtipoper_ded and tipo have the same names and types as the two fields set by the
	 * Percepciones_deducciones constructor.
	 */
	private String 	idtipoper_ded;
	private int 	tipo;
	private String 	clave;
	private String 	concepto;
	/**
	 * Both amounts are doubles, so they carry binary rounding, and unset amounts read 0.0; nothing
	 * here sums them or checks their sign.
	 */
	private double 	importegravado;
	private double 	importeexcento;
	
	public Percepcionesdeduccionesnomina(){
		
	}
	
	/**
	 * Sets eight of the eleven fields; concepto stays null (read as "") and both importes stay 0.0
	 * until their setters run.
	 */
	public Percepcionesdeduccionesnomina(String 	_idper_fac,int _idempresa,String _tabla,int _idtipo,int _idnomina_liq,String _idtipoper_ded,int _tipo,String _clave){
		this();
		idper_fac=_idper_fac;
		idempresa=_idempresa;
		tabla=_tabla;
		idtipo=_idtipo;
		idnomina_liq=_idnomina_liq;
		idtipoper_ded=_idtipoper_ded;
		tipo=_tipo;
		clave=_clave;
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
    public void setIdtipoper_ded(String idtipoper_ded) {
        this.idtipoper_ded = idtipoper_ded;
    }
    public void setTipo(int tipo) {
        this.tipo = tipo;
    }
    public void setClave(String clave) {
        this.clave = clave;
    }
    public void setConcepto(String concepto) {
        this.concepto = concepto;
    }
    /**
     * Any double is accepted, including negative values or NaN, with no rounding applied.
     */
    public void setImportegravado(double importegravado) {
        this.importegravado = importegravado;
    }
    public void setImporteexcento(double importeexcento) {
        this.importeexcento = importeexcento;
    }
    public String getIdper_fac() {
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
    public String getIdtipoper_ded() {
    	if (idtipoper_ded==null)
		{
			return "";
		}
        return idtipoper_ded;
    }
    public int getTipo() {
        return tipo;
    }
    public String getClave() {
    	if (clave==null)
		{
			return "";
		}
        return clave;
    }
    public String getConcepto() {
    	// concepto is never set by the constructor, so this "" fallback is what callers see until
    	// setConcepto is called.
    	if (concepto==null)
		{
			return "";
		}
        return concepto;
    }
    public double getImportegravado() {
        return importegravado;
    }
    public double getImporteexcento() {
        return importeexcento;
    }
}
