package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder. Fields default to 0, 0.0 or null until they are set.
 */
public class Incentivos_operador implements GenericModel {
 
    private int idliquidacion;
    private String tabla;
    private int idincentivo;
    private double importe;
    private int idpersonal;
    /**
     * fechamod and horamod are separate Date fields that are never combined here. Both setter and
     * getter pass the same object through without copying it, so mutating a Date after setting it
     * changes this record too.
     */
    private Date fechamod;
    private Date horamod;
    
    public Incentivos_operador()
    {
    }
    
    /**
     * Stores tabla exactly as passed, null included. getTabla still returns "" for a null value.
     */
    public Incentivos_operador(int idliquidacion, String tabla, int idincentivo)
    {
        this();
        this.idliquidacion = idliquidacion;
        this.tabla = tabla;
        this.idincentivo = idincentivo;
    }
    /**
     * @param idliquidacion the idliquidacion to set
     */
    public void setIdliquidacion(int idliquidacion)
    {
        this.idliquidacion = idliquidacion;
    }
    
    /**
     * @param tabla the tabla to set
     */
    public void setTabla(String tabla)
    {
        this.tabla = tabla;
    }
    
    /**
     * @param idincentivo the idincentivo to set
     */
    public void setIdincentivo(int idincentivo)
    {
        this.idincentivo = idincentivo;
    }
    
    /**
     * @param importe the importe to set
     */
    public void setImporte(double importe)
    {
        this.importe = importe;
    }
    
    /**
     * @param idpersonal the idpersonal to set
     */
    public void setIdpersonal(int idpersonal)
    {
        this.idpersonal = idpersonal;
    }
    
    /**
     * @param fechamod the fechamod to set
     */
    public void setFechamod(Date fechamod)
    {
        this.fechamod = fechamod;
    }
    
    /**
     * @param horamod the horamod to set
     */
    public void setHoramod(Date horamod)
    {
        this.horamod = horamod;
    }
    
    
    /**
     * @return the idliquidacion
     */
    public int getIdliquidacion()
    {
        return idliquidacion;
    }
    
    /**
     * @return the tabla
     */
    public String getTabla()
    {
        // Null is reported as "". The field itself may still hold null.
        if( this.tabla == null )
            return "";
        return tabla;
    }
    
    /**
     * @return the idincentivo
     */
    public int getIdincentivo()
    {
        return idincentivo;
    }
    
    /**
     * @return the importe
     */
    public double getImporte()
    {
        return importe;
    }
    
    /**
     * @return the idpersonal
     */
    public int getIdpersonal()
    {
        return idpersonal;
    }
    
    /**
     * @return the fechamod
     */
    public Date getFechamod()
    {
        return fechamod;
    }
    
    /**
     * @return the horamod
     */
    public Date getHoramod()
    {
        return horamod;
    }
}
