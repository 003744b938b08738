/*
 * Holds one Autorizaciones row and lazily resolves two related objects from it. idpersonal and
 * idclase_aut are plain ints, and getObjPersonal and getObjClase_autorizacion use them to fetch a
 * Personal and a Clase_autorizacion through DAOs obtained from InjectorContainer. Each result is
 * cached in a field. The id setters do not clear that cache, so after idpersonal or idclase_aut
 * changes, a call with recargar set to true is needed to see the new related object.
 */
package syveto.model.talones;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.personal.PersonalDao;
import syveto.dao.talones.Clase_autorizacionDao;
import syveto.model.personal.Personal;

import java.util.Date;

/**
 * Tabla de autorizaciones
 */
public class Autorizaciones implements GenericModel{

    private int idpersonal;
    private Date fecha;
    private Date hora;
    private int idclase_aut;
    private String observaciones;
    private int idautorizo;
    private String documento;
    private int tipo;

    /**
     * Cached result of the Personal lookup. It is null until getObjPersonal runs, and it stays
     * null if the lookup returned null, so the next call looks it up again.
     */
    private Personal objPersonal;
    private Clase_autorizacion objClase_autorizacion;

    public Autorizaciones(){
    }

    /**
     * Sets the four fields passed in; observaciones, idautorizo, documento and tipo keep their
     * defaults.
     */
    public Autorizaciones(int idpersonal, Date fecha, Date hora, int idclase_aut){
        this();
        this.idpersonal = idpersonal;
        this.fecha = fecha;
        this.hora = hora;
        this.idclase_aut = idclase_aut;
    }

    //--Setter
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    public void setFecha(Date fecha){
        this.fecha = fecha;
    }
    public void setHora(Date hora){
        this.hora = hora;
    }
    public void setIdclase_aut(int idclase_aut){
        this.idclase_aut = idclase_aut;
    }
    public void setObservaciones(String observaciones){
        this.observaciones = observaciones;
    }
    public void setIdautorizo(int idautorizo){
        this.idautorizo = idautorizo;
    }
    public void setDocumento(String documento){
        this.documento = documento;
    }
    public void setTipo(int tipo){
        this.tipo = tipo;
    }

    //--Getter: geter and format en caso de cadenas de texto
    public int getIdpersonal(){
        return this.idpersonal;
    }

    public Date getFecha(){
        return this.fecha;
    }

    public Date getHora(){
        return this.hora;
    }

    public int getIdclase_aut(){
        return this.idclase_aut;
    }

    public String getObservaciones(){
        if(this.observaciones==null){
            return "";
        }
        return this.observaciones;
    }

    public int getIdautorizo(){
        return this.idautorizo;
    }

    public String getDocumento(){
        if(this.documento==null){
            return "";
        }
        return this.documento;
    }

    public int getTipo(){
        return this.tipo;
    }

    /**
     * Looks up again when nothing is cached or recargar is true, and otherwise returns the cached
     * object without touching the DAO. The key is read through getIdpersonal at call time, so the
     * current idpersonal is used.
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
     * Builds a Clase_autorizacion from idclase_aut alone and passes it to the DAO's find. The
     * fetched object replaces the cache, so the probe instance built here is never stored.
     */
    public Clase_autorizacion getObjClase_autorizacion(boolean recargar){
        if(this.objClase_autorizacion==null || recargar){
            //obtengo la instance de un Dao y hago el objecto builder
            Clase_autorizacionDao dao = InjectorContainer.getInject().getInstance(Clase_autorizacionDao.class);
            //-- Relaciones uno a uno
            this.objClase_autorizacion = dao.find(new Clase_autorizacion(this.getIdclase_aut()));
        }
        return this.objClase_autorizacion;
    }

    /**
     * Default form: reuses the cached object whenever one is present.
     */
    public Clase_autorizacion getObjClase_autorizacion(){
        return this.getObjClase_autorizacion(false);
    }

}
