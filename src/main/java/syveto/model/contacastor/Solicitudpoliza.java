/*
 * Holds fecha, tipo, idpoliza and tabla as plain fields. The two-argument constructor fills only
 * fecha and tipo, leaving idpoliza at 0 and tabla null until their setters run.
 */
package syveto.model.contacastor;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicitudpoliza implements GenericModel {
    
    private Date fecha;
    private int idpoliza;
    private String tabla;
    private int tipo;

    public Solicitudpoliza() {
    }

    public Solicitudpoliza(Date fecha, int tipo) {
        this();
        this.fecha = fecha;
        this.tipo = tipo;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setIdpoliza(int idpoliza) {
        this.idpoliza = idpoliza;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    

    public Date getFecha() {
        return fecha;
    }

    public int getIdpoliza() {
        return idpoliza;
    }

    /**
     * A null tabla comes back as "", while getFecha still returns null when fecha was never set.
     */
    public String getTabla() {
        if(this.tabla == null) {
            return "";
        }
        return tabla;
    }
    
    public int getTipo() {
        return tipo;
    }

    
    
   

}
