/*
 * Holds one record identified by three ints taken together, idtipounidad, tipocomision and
 * concepto, with a double monto and the idpersonal, fechamod and horamod fields. The key
 * constructor fills only the three ints, and the full constructor fills everything. Every getter
 * returns its field unchanged.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Comisiones implements GenericModel 
{
    /**
     * There is no single id field; a record is told apart only by the combination of these three
     * ints.
     */
    private int idtipounidad;
    private int tipocomision;
    private int concepto;
    /**
     * Set and read without any check or rounding.
     */
    private double monto;
    private int idpersonal;
    private Date fechamod;
    private Date horamod; 

    public Comisiones() {}
    
    /**
     * monto stays 0.0 and idpersonal stays 0 until set, so a record built here reads as a zero
     * amount.
     */
    public Comisiones(int idtipounidad, int tipocomision, int concepto)
    {
        this();
        this.idtipounidad = idtipounidad;
        this.tipocomision = tipocomision;
        this.concepto = concepto;
    }

    /**
     * Fills all seven fields, including the three key ints.
     */
    public Comisiones(int idtipounidad, int tipocomision, int concepto, double monto, int idpersonal, Date fechamod, Date horamod) {
        this.idtipounidad = idtipounidad;
        this.tipocomision = tipocomision;
        this.concepto = concepto;
        this.monto = monto;
        this.idpersonal = idpersonal;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }

    public void setIdtipounidad(int idtipounidad) 
    {
        this.idtipounidad=idtipounidad;
    }
    
    public void setTipocomision(int tipocomision)
    {
        this.tipocomision = tipocomision;
    }
    
    public void setConcepto(int concepto)
    {
        this.concepto = concepto;
    }
    
    public void setMonto(double monto)
    {
        this.monto = monto;
    }
    
    public void setIdpersonal(int idpersonal)
    {
        this.idpersonal = idpersonal;
    }
    
    public void setFechamod(Date fechamod)
    {
        this.fechamod = fechamod;
    }
    
    public void setHoramod(Date horamod)
    {
        this.horamod = horamod;
    }
 
    public int getIdtipounidad()
    {
        return this.idtipounidad;
    }
    
    public int getTipocomision()
    {
        return this.tipocomision;
    }
    
    public int getConcepto()
    {
        return this.concepto;
    }
    
    public double getMonto()
    {
        return this.monto;
    }
    
    public int getIdpersonal()
    {
        return this.idpersonal;
    }
    
    public Date getFechamod()
    {
        return this.fechamod;
    }
    
    public Date getHoramod()
    {
        return this.horamod;
    }
}
