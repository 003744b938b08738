/*
 * Holds one Autorizacionesviaje row keyed by an int id and lazily resolves the Personal and
 * Motivosmodificaviaje linked to it through idpersonal and idmotivo. The related objects come from
 * DAOs taken from InjectorContainer and are kept in fields after the first lookup. Later reads
 * skip the DAO unless recargar is true. The setters for idpersonal and idmotivo leave those caches
 * as they are. Every String getter replaces null with "", while the Date getters can return null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.personal.PersonalDao;
import syveto.dao.talones.MotivosmodificaviajeDao;
import syveto.model.personal.Personal;

import java.util.Date;

/**
 * Modelo pojo para Autorizacionesviaje
 */
public class Autorizacionesviaje implements GenericModel{

    private int idautorizacionesviaje;
    private int idpersonal;
    private Date fecha;
    private Date hora;
    private String folio;
    private int idmotivo;
    private String idoficinaquemodifica;
    private String clave;
    private String observaciones;
    private String noeconomico;
    /**
     * Plain int flag that defaults to 0; no method here restricts it to particular values.
     */
    private int esporunidad;

    /**
     * Cache for getObjPersonal; a null lookup result is not remembered, so the next call queries
     * again.
     */
    private Personal objPersonal;
    /**
     * Cache for getObjMotivosmodificaviaje, filled from idmotivo on first use.
     */
    private Motivosmodificaviaje objMotivosmodificaviaje;

    public Autorizacionesviaje(){
    }

    /**
     * Sets only the key; every other field keeps its default, for example idmotivo stays 0 until
     * setIdmotivo is called.
     */
    public Autorizacionesviaje(int idautorizacionesviaje){
        this();
        this.idautorizacionesviaje = idautorizacionesviaje;
    }

    //--Setter
    public void setIdautorizacionesviaje(int idautorizacionesviaje){
        this.idautorizacionesviaje = idautorizacionesviaje;
    }
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    public void setFecha(Date fecha){
        this.fecha = fecha;
    }
    public void setHora(Date hora){
        this.hora = hora;
    }
    public void setFolio(String folio){
        this.folio = folio;
    }
    public void setIdmotivo(int idmotivo){
        this.idmotivo = idmotivo;
    }
    public void setIdoficinaquemodifica(String idoficinaquemodifica){
        this.idoficinaquemodifica = idoficinaquemodifica;
    }
    public void setClave(String clave){
        this.clave = clave;
    }
    public void setObservaciones(String observaciones){
        this.observaciones = observaciones;
    }
    public void setNoeconomico(String noeconomico){
        this.noeconomico = noeconomico;
    }
    public void setEsporunidad(int esporunidad){
        this.esporunidad = esporunidad;
    }

    //--Getter: geter and format en caso de cadenas de texto
    public int getIdautorizacionesviaje(){
        return this.idautorizacionesviaje;
    }

    public int getIdpersonal(){
        return this.idpersonal;
    }

    public Date getFecha(){
        return this.fecha;
    }

    public Date getHora(){
        return this.hora;
    }

    /**
     * Returns "" for a null folio; the same null-to-empty rule applies to idoficinaquemodifica,
     * clave, observaciones and noeconomico.
     */
    public String getFolio(){
        if(this.folio==null){
            return "";
        }
        return this.folio;
    }

    public int getIdmotivo(){
        return this.idmotivo;
    }

    public String getIdoficinaquemodifica(){
        if(this.idoficinaquemodifica==null){
            return "";
        }
        return this.idoficinaquemodifica;
    }

    public String getClave(){
        if(this.clave==null){
            return "";
        }
        return this.clave;
    }

    public String getObservaciones(){
        if(this.observaciones==null){
            return "";
        }
        return this.observaciones;
    }

    public String getNoeconomico(){
        if(this.noeconomico==null){
            return "";
        }
        return this.noeconomico;
    }

    public int getEsporunidad(){
        return this.esporunidad;
    }

    /**
     * Looks up again when the cache is empty or recargar is true. Because idpersonal is read at
     * call time, calling setIdpersonal(5) and then getObjPersonal(true) fetches the Personal for
     * 5, while getObjPersonal() would return the old cached one.
     */
    public Personal getObjPersonal(boolean recargar){
        if(this.objPersonal==null || recargar){
            //obtengo la instance de un Dao y hago el objecto builder
            PersonalDao dao = InjectorContainer.getInject().getInstance(PersonalDao.class);
            //-- Relaciones uno a uno
            this.objPersonal = dao.findByidpersonal(this.getIdpersonal());
        }
        return this.objPersonal;
    }

    public Personal getObjPersonal(){
        return this.getObjPersonal(false);
    }

    /**
     * Wraps idmotivo in a new Motivosmodificaviaje and uses it as the key for the DAO's find, then
     * caches whatever find returns.
     */
    public Motivosmodificaviaje getObjMotivosmodificaviaje(boolean recargar){
        if(this.objMotivosmodificaviaje==null || recargar){
            //obtengo la instance de un Dao y hago el objecto builder
            MotivosmodificaviajeDao dao = InjectorContainer.getInject().getInstance(MotivosmodificaviajeDao.class);
            //-- Relaciones uno a uno
            this.objMotivosmodificaviaje = dao.find(new Motivosmodificaviaje(this.getIdmotivo()));
        }
        return this.objMotivosmodificaviaje;
    }

    /**
     * Cached form: does not reload once a non-null object is stored.
     */
    public Motivosmodificaviaje getObjMotivosmodificaviaje(){
        return this.getObjMotivosmodificaviaje(false);
    }

}
