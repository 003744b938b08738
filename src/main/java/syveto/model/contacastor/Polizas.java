/*
 * Holds the idpoliza, numpoliza, tabla, idtipopol, status and esautomatica values as plain fields,
 * each with a setter that stores its argument unchanged and a getter that returns it. Unset
 * numbers read as 0, and getTabla alone turns a null tabla into "", so callers never see null from
 * it.
 */
package syveto.model.contacastor;

import syveto.core.GenericModel;

public class Polizas implements GenericModel {
    
    private int idpoliza;
    private long numpoliza;
    private String tabla;
    private int idtipopol;                    
    private int status;
    private int esautomatica;

    public Polizas() {
    }

    /**
     * Calls the empty constructor first, which assigns nothing, so every field other than idpoliza
     * and tabla keeps its zero default until its own setter runs.
     */
    public Polizas(int idpoliza, String tabla) {
        this();
        this.idpoliza = idpoliza;
        this.tabla = tabla;
    }

    public void setIdpoliza(int idpoliza) {
        this.idpoliza = idpoliza;
    }

    public void setNumpoliza(long numpoliza) {
        this.numpoliza = numpoliza;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public void setIdtipopol(int idtipopol) {
        this.idtipopol = idtipopol;
    }
    
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    public void setEsautomatica(int esautomatica) {
        this.esautomatica = esautomatica;
    }

    
    
    public int getIdpoliza() {
        return idpoliza;
    }

    public long getNumpoliza() {
        return numpoliza;
    }

    public String getTabla() {
        if(this.tabla == null) {
            return "";
        }
        return tabla;
    }
    
    public int getIdtipopol() {
        return idtipopol;
    }
    
    public int getStatus() {
        return status;
    }
      
    public int getEsautomatica() {
        return esautomatica;
    }

    
    
    
    
}
