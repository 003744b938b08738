/*
 * Holds one record as a mutable bean implementing GenericModel, keyed by its constructor on the
 * pair fechacierre and idoficina. Setters store values as given. The String getters turn null into
 * "", while the Date getters may return null.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Fechascierre implements GenericModel {
    private Date fechacierre;
    private String idoficina;
    private int noinforme;
    private int estatuscierre;
    private String observaciones;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    public Fechascierre(){
    }
    /**
     * Only the two key fields are set; noinforme, estatuscierre and idpersonal start at 0, and
     * observaciones, fechamod and horamod start at null.
     */
    public Fechascierre(Date fechacierre,String idoficina){
        this();
        this.fechacierre=fechacierre;
        this.idoficina=idoficina;
    }
    public void setFechacierre(Date fechacierre){
        this.fechacierre=fechacierre;
    }
    public void setIdoficina(String idoficina){
        this.idoficina=idoficina;
    }
    public void setNoinforme(int noinforme){
        this.noinforme=noinforme;
    }
    public void setEstatuscierre(int estatuscierre){
        this.estatuscierre=estatuscierre;
    }
    /**
     * Stores null as given; null becomes "" only on read, in getObservaciones.
     */
    public void setObservaciones(String observaciones){
        this.observaciones=observaciones;
    }
    public void setIdpersonal(int idpersonal){
        this.idpersonal=idpersonal;
    }
    public void setFechamod(Date fechamod){
        this.fechamod=fechamod;
    }
    public void setHoramod(Date horamod){
        this.horamod=horamod;
    }
    public Date getFechacierre(){
        return (fechacierre);
    }
    /**
     * Returns "" for a null idoficina, so a record built with the no-argument constructor reports
     * an empty idoficina instead of null.
     */
    public String getIdoficina(){
        if(idoficina==null) return "";
        return (idoficina);
    }
    public int getNoinforme(){
        return (noinforme);
    }
    public int getEstatuscierre(){
        return (estatuscierre);
    }
    public String getObservaciones(){
        if(observaciones==null) return "";
        return (observaciones);
    }
    public int getIdpersonal(){
        return (idpersonal);
    }
    public Date getFechamod(){
        return (fechamod);
    }
    public Date getHoramod(){
        return (horamod);
    }
}
