package syveto.model.camiones;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.camiones.PreliqMADao;

import java.util.Date;

/**
 * Class: Preliquidaciones
 */
public class Preliquidaciones implements GenericModel {

    /**
     * idPreliquidacion
     */
    private int idpreliquidacion;
    
    /**
     * unidad
     */
    private int unidad;
    
    /**
     * status
     */
    private int status;
    
    /**
     * operador
     */
    private int operador;
    
    /**
     * fecha
     */
    private Date fecha;
    
    /**
     * hora
     */
    private Date hora;
    
    /**
     * nolIQ
     */
    private int noliq;
    
    /**
     * tabla
     */
    private String tabla;
    
    /**
     * objPreliqMA
     */
    private PreliqMA objPreliqMA;
    

    
    /**
     * Preliquidaciones Constructor por defecto
     */
    public Preliquidaciones() {
    }


    /**
     * Preliquidaciones Constructor que recibe los valores del primary key
     */
    public Preliquidaciones(int idpreliquidacion) {
        this();
        // Only the key is set. tabla and the cached objPreliqMA start as null, so the first
        // getObjPreliqMA call always queries the DAO.
        this.idpreliquidacion = idpreliquidacion;
    }


    /**
     * Metodo que define la propiedad idPreliquidacion
     */
    public void setIdpreliquidacion(int idpreliquidacion) {
        this.idpreliquidacion = idpreliquidacion;
    }


    /**
     * Metodo que define la propiedad unidad
     */
    public void setUnidad(int unidad) {
        this.unidad = unidad;
    }


    /**
     * Metodo que define la propiedad status
     */
    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * Metodo que define la propiedad operador
     */
    public void setOperador(int operador) {
        this.operador = operador;
    }


    /**
     * Metodo que define la propiedad fecha
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }


    /**
     * Metodo que define la propiedad hora
     */
    public void setHora(Date hora) {
        this.hora = hora;
    }


    /**
     * Metodo que define la propiedad nolIQ
     */
    public void setNoliq(int noliq) {
        this.noliq = noliq;
    }


    /**
     * Metodo que define la propiedad tabla
     */
    public void setTabla(String tabla) {
        this.tabla = tabla;
    }


    /**
     * Metodo que obtiene la propiedad idPreliquidacion
     */
    public int getIdpreliquidacion() {
        return this.idpreliquidacion;
    }


    /**
     * Metodo que obtiene la propiedad unidad
     */
    public int getUnidad() {
        return this.unidad;
    }


    /**
     * Metodo que obtiene la propiedad status
     */
    public int getStatus() {
        return this.status;
    }


    /**
     * Metodo que obtiene la propiedad operador
     */
    public int getOperador() {
        return this.operador;
    }


    /**
     * Metodo que obtiene la propiedad fecha
     */
    public Date getFecha() {
        return this.fecha;
    }


    /**
     * Metodo que obtiene la propiedad hora
     */
    public Date getHora() {
        return this.hora;
    }


    /**
     * Metodo que obtiene la propiedad nolIQ
     */
    public int getNoliq() {
        return this.noliq;
    }


    /**
     * Metodo que obtiene la propiedad tabla
     */
    public String getTabla() {
        if (this.tabla == null) {
            return "";
        };
        return this.tabla;
    }


    /**
     * Metodo que define la propiedad objPreliqMA
     */
    public void setObjPreliqMA(PreliqMA objPreliqMA) {
        // This replaces the cached object. The no-argument getter then returns it without querying
        // again.
        this.objPreliqMA = objPreliqMA;
    }


    /**
     * Metodo que obtiene la propiedad objPreliqMA
     */
    public PreliqMA getObjPreliqMA(boolean recargar) {
        // The DAO is queried when nothing is cached or when recargar is true. If find returns
        // null, the cache stays null, so the next call queries again.
        if (this.objPreliqMA == null || recargar) {
            PreliqMADao objPreliqMADao = InjectorContainer.getInject().getInstance(PreliqMADao.class);
            // The table name goes to the DAO before find, so the lookup runs with this record's
            // tabla. When tabla is null, an empty string is passed instead.
            objPreliqMADao.setTabla(this.getTabla());
            // The lookup key is this record's idpreliquidacion, wrapped in a new PreliqMA.
            this.objPreliqMA = objPreliqMADao.find(new PreliqMA(this.getIdpreliquidacion()));
        }
        return this.objPreliqMA;
    }


    /**
     * Metodo que obtiene la propiedad objPreliqMA
     */
    public PreliqMA getObjPreliqMA() {
        // This reuses the cached object and never forces a reload.
        return this.getObjPreliqMA(false);
    }


}
