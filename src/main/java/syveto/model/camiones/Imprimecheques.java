package syveto.model.camiones;

import syveto.core.GenericModel;

/**
 * Plain data holder for the GenericModel layer. Every field starts at the Java default (0, 0.0 or
 * null) until a setter or constructor assigns it, so an unset id reads as 0.
 */
public class Imprimecheques implements GenericModel {
 
    private int idpagooperadores;
    private String tabla;
    private int idliquidacion;
    private int estatus;
    /**
     * importe is a binary double, so sums do not come out exact: 0.1 + 0.2 gives
     * 0.30000000000000004. Round the value before comparing or printing it.
     */
    private double importe;
    private int idpersonal;
    private int tipocheque;
    
    public Imprimecheques()
    {
    }
    
    /**
     * Fills only idpagooperadores and tipocheque. The other fields keep their defaults, and tabla
     * reads back as "" instead of null.
     */
    public Imprimecheques(int idpagooperadores, int tipocheque)
    {
        this();
       
        this.idpagooperadores = idpagooperadores;
        this.tipocheque = tipocheque;
    
    }
    /**
     * @param idpagooperadores the idpagooperadores to set
     */
    public void setIdpagooperadores(int idpagooperadores)
    {
        this.idpagooperadores = idpagooperadores;
    }
    
    /**
     * @param tabla the tabla to set
     */
    public void setTabla(String tabla)
    {
        this.tabla = tabla;
    }
    
    /**
     * @param idliquidacion the idliquidacion to set
     */
    public void setIdliquidacion(int idliquidacion)
    {
        this.idliquidacion = idliquidacion;
    }
    
    /**
     * @param estatus the estatus to set
     */
    public void setEstatus(int estatus)
    {
        this.estatus = estatus;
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
     * @param tipocheque the tipocheque to set
     */
    public void setTipocheque(int tipocheque)
    {
        this.tipocheque = tipocheque;
    }

    
    /**
     * @return the idpagooperadores
     */
    public int getIdpagooperadores()
    {
        return idpagooperadores;
    }
    
    /**
     * @return the tabla
     */
    public String getTabla()
    {
        // The setter stores null as given, but this getter turns null into "". Callers therefore
        // cannot tell an unset tabla from one set to "".
        if( this.tabla == null )
            return "";
        return tabla;
    }
    
    /**
     * @return the idliquidacion
     */
    public int getIdliquidacion()
    {
        return idliquidacion;
    }
    
    /**
     * @return the estatus
     */
    public int getEstatus()
    {
        return estatus;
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
     * @return the tipocheque
     */
    public int getTipocheque()
    {
        return tipocheque;
    }
}
