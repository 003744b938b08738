/*
 * Holds one Lavadaevidencias entry: the idvale it belongs to, a URL string and the fechamod and
 * horamod dates, set through the constructor or setters and read back through getters.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Lavadaevidencias implements GenericModel{
    //INICIO DE ATRIBUTOS
    private int idvale;
    private String URL;
    private Date fechamod;
    private Date horamod;
    //FIN DE ATRIBUTOS
    
    //CONSTRUCTORES
    public Lavadaevidencias(){
        
    }

    public Lavadaevidencias(int idvale, String URL, Date fechamod, Date horamod) {
        this.idvale = idvale;
        this.URL = URL;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    //FIN DE CONSTRUCTORES

    //INICIO DE SETTERS
    public void setIdvale(int idvale) {
        this.idvale = idvale;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }
    //FIN DE SETTERS

    //INICIO DE GETTERS
    public int getIdvale() {
        return idvale;
    }

    public String getURL() {
        // A null URL is reported as an empty string, so callers get a String they can use
        // directly; the Date getters still return null when unset.
        if(this.URL==null){
            return "";
        }
        
        return URL;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
    //FIN DE GETTERS
}
