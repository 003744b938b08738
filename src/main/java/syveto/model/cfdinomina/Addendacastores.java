/*
 * Holds one set of keys, a concept text and four double amounts as mutable fields. The
 * six-argument constructor fills the six key fields and setters fill the rest, while the three
 * String getters return the empty string for null.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Addendacastores implements GenericModel {
    
    private  String idper_fac;
    private  int idempresa;
    private  int idnomina_liq;
    private  String tabla;
    private  int idtipo;
    private  int idaddendacastores;
    private  String concepto;
    private  double importe;
    private  double iva;
    private  double iva_ret;
    /**
     * importetotal is stored, not computed: after setImporte(100.0) and setIva(16.0) it still
     * reads 0.0 until setImportetotal is called, so callers must keep it consistent with importe,
     * iva and iva_ret themselves.
     */
    private  double importetotal;
    
    public Addendacastores() {    
    }
    
    public Addendacastores(String idper_fac, int idempresa, int idnomina_liq, String tabla, int idtipo, int idaddendacastores) {
    	// Runs the empty no-arg constructor, so concepto stays null and the four amounts stay 0.0
    	// until set.
    	this();
    	this.idper_fac = idper_fac;
    	this.idempresa = idempresa;
    	this.idnomina_liq = idnomina_liq;
    	this.tabla = tabla;
    	this.idtipo = idtipo;
    	this.idaddendacastores = idaddendacastores;
    }

    // Setters 

    public void setIdper_fac(String idper_fac) {
    	this.idper_fac = idper_fac;
    }
    
    public void setIdempresa(int idempresa) {
    	this.idempresa = idempresa;
    }
    
    public void setIdnomina_liq(int idnomina_liq) {
    	this.idnomina_liq = idnomina_liq;
    }
    
    public void setTabla(String tabla) {
    	this.tabla = tabla;
    }
    
    public void setIdtipo(int idtipo) {
    	this.idtipo = idtipo;
    }
    
    public void setIdaddendacastores(int idaddendacastores) {
    	this.idaddendacastores = idaddendacastores;
    }
    
    public void setConcepto(String concepto) {
    	this.concepto = concepto;
    }
    
    public void setImporte(double importe) {
    	this.importe = importe;
    }
    
    public void setIva(double iva) {
    	this.iva = iva;
    }
    
    public void setIva_ret(double iva_ret) {
    	this.iva_ret = iva_ret;
    }
    
    public void setImportetotal(double importetotal) {
    	this.importetotal = importetotal;
    }

    // Getters 

    public String getIdper_fac() {
        // Null comes back as "", so an unset idper_fac and one set to "" look the same to callers.
        if (idper_fac == null) return "";
    	return idper_fac;
    }
    
    public int getIdempresa() {
    	return idempresa;
    }
    
    public int getIdnomina_liq() {
    	return idnomina_liq;
    }
    
    public String getTabla() {
        if (tabla == null) return "";
    	return tabla;
    }
    
    public int getIdtipo() {
    	return idtipo;
    }
    
    public int getIdaddendacastores() {
    	return idaddendacastores;
    }
    
    public String getConcepto() {
        if (concepto == null) return "";
    	return concepto;
    }
    
    /**
     * Returns the stored double unchanged, 0.0 when never set; no rounding is applied.
     */
    public double getImporte() {
    	return importe;
    }
    
    public double getIva() {
    	return iva;
    }
    
    public double getIva_ret() {
    	return iva_ret;
    }
    
    public double getImportetotal() {
    	return importetotal;
    }

}
