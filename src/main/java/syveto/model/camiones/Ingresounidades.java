package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder. idingresounidad is a long; the other ids are int.
 */
public class Ingresounidades implements GenericModel {
 
    private long idingresounidad;
    private int unidad;
    private String noeconomico;
    private int operador;
    private int liquidacion;
    private int taller;
    private int trafico;
    /**
     * taller, trafico and dormir are plain ints stored as given. No value is rejected.
     */
    private int dormir;
    private int idpersonal;
    private Date fechahora;
    private int estatusunidad;
    /**
     * valeacorporativo, valeacedis and their two estatus fields have independent setters. Setting
     * one never changes another.
     */
    private String valeacorporativo;
    private String valeacedis;
    private int estatusvaleacorp;
    private int estatusvaleaced;
    
    public Ingresounidades()
    {
    }
    
    /**
     * Only the key is set. The remaining int fields read 0 and the Strings read "" until assigned.
     */
    public Ingresounidades(long idingresounidad)
    {
        this();
        this.idingresounidad = idingresounidad;
    }
    /**
     * @param idingresounidad the idingresounidad to set
     */
    public void setIdingresounidad(long idingresounidad)
    {
        this.idingresounidad = idingresounidad;
    }
    
    /**
     * @param unidad the unidad to set
     */
    public void setUnidad(int unidad)
    {
        this.unidad = unidad;
    }
    
    /**
     * @param noeconomico the noeconomico to set
     */
    public void setNoeconomico(String noeconomico)
    {
        this.noeconomico = noeconomico;
    }
    
    /**
     * @param operador the operador to set
     */
    public void setOperador(int operador)
    {
        this.operador = operador;
    }
    
    /**
     * @param liquidacion the liquidacion to set
     */
    public void setLiquidacion(int liquidacion)
    {
        this.liquidacion = liquidacion;
    }
    
    /**
     * @param taller the taller to set
     */
    public void setTaller(int taller)
    {
        this.taller = taller;
    }
    
    /**
     * @param trafico the trafico to set
     */
    public void setTrafico(int trafico)
    {
        this.trafico = trafico;
    }
    
    /**
     * @param dormir the dormir to set
     */
    public void setDormir(int dormir)
    {
        this.dormir = dormir;
    }
    
    /**
     * @param idpersonal the idpersonal to set
     */
    public void setIdpersonal(int idpersonal)
    {
        this.idpersonal = idpersonal;
    }
    
    /**
     * @param fechahora the fechahora to set
     */
    public void setFechahora(Date fechahora)
    {
        this.fechahora = fechahora;
    }
    
    /**
     * @param estatusunidad the estatusunidad to set
     */
    public void setEstatusunidad(int estatusunidad)
    {
        this.estatusunidad = estatusunidad;
    }
    /**
     * @param valeacorporativo the valeacorporativo to set
     */
    public void setValeacorporativo(String valeacorporativo)
    {
        this.valeacorporativo = valeacorporativo;
    }

    /**
     * @param valeacedis the valeacedis to set
     */
    public void setValeacedis(String valeacedis)
    {
        this.valeacedis = valeacedis;
    }

    /**
     * @param estatusvaleacorp the estatusvaleacorp to set
     */
    public void setEstatusvaleacorp(int estatusvaleacorp)
    {
        this.estatusvaleacorp = estatusvaleacorp;
    }

    /**
     * @param estatusvaleaced the estatusvaleaced to set
     */
    public void setEstatusvaleaced(int estatusvaleaced)
    {
        this.estatusvaleaced = estatusvaleaced;
    }

    /**
     * @return the idingresounidad
     */
    public long getIdingresounidad()
    {
        return idingresounidad;
    }
    
    /**
     * @return the unidad
     */
    public int getUnidad()
    {
        return unidad;
    }
    
    /**
     * @return the noeconomico
     */
    public String getNoeconomico()
    {
        // Null becomes "", as with valeacorporativo and valeacedis below.
        if( this.noeconomico == null )
            return "";
        return noeconomico;
    }
    
    /**
     * @return the operador
     */
    public int getOperador()
    {
        return operador;
    }
    
    /**
     * @return the liquidacion
     */
    public int getLiquidacion()
    {
        return liquidacion;
    }
    
    /**
     * @return the taller
     */
    public int getTaller()
    {
        return taller;
    }
    
    /**
     * @return the trafico
     */
    public int getTrafico()
    {
        return trafico;
    }
    
    /**
     * @return the dormir
     */
    public int getDormir()
    {
        return dormir;
    }
    
    /**
     * @return the idpersonal
     */
    public int getIdpersonal()
    {
        return idpersonal;
    }
    
    /**
     * @return the fechahora
     */
    public Date getFechahora()
    {
        // fechahora is the only getter here that can return null, and it hands back the stored
        // Date object itself.
        return fechahora;
    }
    
    /**
     * @return the estatusunidad
     */
    public int getEstatusunidad()
    {
        return estatusunidad;
    }

    /**
     * @return the valeacorporativo
     */
    public String getValeacorporativo()
    {
        if( this.valeacorporativo == null )
            return "";
        return valeacorporativo;
    }

    /**
     * @return the valeacedis
     */
    public String getValeacedis()
    {
        if( this.valeacedis == null )
            return "";
        return valeacedis;
    }

    /**
     * @return the estatusvaleacorp
     */
    public int getEstatusvaleacorp()
    {
        return estatusvaleacorp;
    }

    /**
     * @return the estatusvaleaced
     */
    public int getEstatusvaleaced()
    {
        return estatusvaleaced;
    }
}
