package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder with six Date fields: fecha_liquidacion, fecha_faset, fecha_lectura, fecha_mod,
 * hora_mod and fecha_preliquidacion. Each of them may be null and is returned as the same object
 * it was set with. Only observaciones is shielded from null.
 */
public class Indicadores implements GenericModel {
 
    private int id_unidad;
    private int id_tipounidad;
    private int modelo;
    private int liquidacion;
    private Date fecha_liquidacion;
    private int id_faset;
    private Date fecha_faset;
    /**
     * factor_faset and faset_anterior are int, but faset_sistema is a double. Moving a fractional
     * value into the int fields needs a cast that drops the fraction, for example 12.7 becomes 12.
     */
    private int factor_faset;
    private int id_conjunto;
    /**
     * rendimiento is stored as given and is not derived from litros or any other field here.
     */
    private double rendimiento;
    private int id_lectura;
    private Date fecha_lectura;
    private int id_persona;
    /**
     * fecha_mod and hora_mod are two separate Date objects. Setting one never updates the other.
     */
    private Date fecha_mod;
    private Date hora_mod;
    private int id_operador;
    /**
     * litros and litros_dif are independent setters. Nothing here keeps them consistent with each
     * other.
     */
    private double litros;
    private double litros_dif;
    private String observaciones;
    private int faset_anterior;
    private double faset_sistema;
    private int responsable_faset;
    private int idmotivo_faset;
    private int id_preliquidacion;
    private Date fecha_preliquidacion;
    /**
     * estatus_preliquidacion, like the other status and id fields, is taken without a range check.
     */
    private int estatus_preliquidacion;
    
    public Indicadores()
    {
    }
    
    /**
     * Fills only id_preliquidacion. Every other number reads 0 and every Date reads null until it
     * is set.
     */
    public Indicadores(int id_preliquidacion)
    {
        this();
        this.id_preliquidacion = id_preliquidacion;
    }
    /**
     * @param id_unidad the id_unidad to set
     */
    public void setId_unidad(int id_unidad)
    {
        this.id_unidad = id_unidad;
    }
    
    /**
     * @param id_tipounidad the id_tipounidad to set
     */
    public void setId_tipounidad(int id_tipounidad)
    {
        this.id_tipounidad = id_tipounidad;
    }
    
    /**
     * @param modelo the modelo to set
     */
    public void setModelo(int modelo)
    {
        this.modelo = modelo;
    }
    
    /**
     * @param liquidacion the liquidacion to set
     */
    public void setLiquidacion(int liquidacion)
    {
        this.liquidacion = liquidacion;
    }
    
    /**
     * @param fecha_liquidacion the fecha_liquidacion to set
     */
    public void setFecha_liquidacion(Date fecha_liquidacion)
    {
        this.fecha_liquidacion = fecha_liquidacion;
    }
    
    /**
     * @param id_faset the id_faset to set
     */
    public void setId_faset(int id_faset)
    {
        this.id_faset = id_faset;
    }
    
    /**
     * @param fecha_faset the fecha_faset to set
     */
    public void setFecha_faset(Date fecha_faset)
    {
        this.fecha_faset = fecha_faset;
    }
    
    /**
     * @param factor_faset the factor_faset to set
     */
    public void setFactor_faset(int factor_faset)
    {
        this.factor_faset = factor_faset;
    }
    
    /**
     * @param id_conjunto the id_conjunto to set
     */
    public void setId_conjunto(int id_conjunto)
    {
        this.id_conjunto = id_conjunto;
    }
    
    /**
     * @param rendimiento the rendimiento to set
     */
    public void setRendimiento(double rendimiento)
    {
        this.rendimiento = rendimiento;
    }
    
    /**
     * @param id_lectura the id_lectura to set
     */
    public void setId_lectura(int id_lectura)
    {
        this.id_lectura = id_lectura;
    }
    
    /**
     * @param fecha_lectura the fecha_lectura to set
     */
    public void setFecha_lectura(Date fecha_lectura)
    {
        this.fecha_lectura = fecha_lectura;
    }
    
    /**
     * @param id_persona the id_persona to set
     */
    public void setId_persona(int id_persona)
    {
        this.id_persona = id_persona;
    }
    
    /**
     * @param fecha_mod the fecha_mod to set
     */
    public void setFecha_mod(Date fecha_mod)
    {
        this.fecha_mod = fecha_mod;
    }
    
    /**
     * @param hora_mod the hora_mod to set
     */
    public void setHora_mod(Date hora_mod)
    {
        this.hora_mod = hora_mod;
    }
    
    /**
     * @param id_operador the id_operador to set
     */
    public void setId_operador(int id_operador)
    {
        this.id_operador = id_operador;
    }
    
    /**
     * @param litros the litros to set
     */
    public void setLitros(double litros)
    {
        this.litros = litros;
    }
    
    /**
     * @param litros_dif the litros_dif to set
     */
    public void setLitros_dif(double litros_dif)
    {
        this.litros_dif = litros_dif;
    }
    
    /**
     * @param observaciones the observaciones to set
     */
    public void setObservaciones(String observaciones)
    {
        this.observaciones = observaciones;
    }
    
    /**
     * @param faset_anterior the faset_anterior to set
     */
    public void setFaset_anterior(int faset_anterior)
    {
        this.faset_anterior = faset_anterior;
    }
    
    /**
     * @param faset_sistema the faset_sistema to set
     */
    public void setFaset_sistema(double faset_sistema)
    {
        this.faset_sistema = faset_sistema;
    }
    
    /**
     * @param responsable_faset the responsable_faset to set
     */
    public void setResponsable_faset(int responsable_faset)
    {
        this.responsable_faset = responsable_faset;
    }
    
    /**
     * @param idmotivo_faset the idmotivo_faset to set
     */
    public void setIdmotivo_faset(int idmotivo_faset)
    {
        this.idmotivo_faset = idmotivo_faset;
    }
    
    /**
     * @param id_preliquidacion the id_preliquidacion to set
     */
    public void setId_preliquidacion(int id_preliquidacion)
    {
        this.id_preliquidacion = id_preliquidacion;
    }
    
    /**
     * @param fecha_preliquidacion the fecha_preliquidacion to set
     */
    public void setFecha_preliquidacion(Date fecha_preliquidacion)
    {
        this.fecha_preliquidacion = fecha_preliquidacion;
    }
    
    /**
     * @param estatus_preliquidacion the estatus_preliquidacion to set
     */
    public void setEstatus_preliquidacion(int estatus_preliquidacion)
    {
        this.estatus_preliquidacion = estatus_preliquidacion;
    }
    
    
    /**
     * @return the id_unidad
     */
    public int getId_unidad()
    {
        return id_unidad;
    }
    
    /**
     * @return the id_tipounidad
     */
    public int getId_tipounidad()
    {
        return id_tipounidad;
    }
    
    /**
     * @return the modelo
     */
    public int getModelo()
    {
        return modelo;
    }
    
    /**
     * @return the liquidacion
     */
    public int getLiquidacion()
    {
        return liquidacion;
    }
    
    /**
     * @return the fecha_liquidacion
     */
    public Date getFecha_liquidacion()
    {
        return fecha_liquidacion;
    }
    
    /**
     * @return the id_faset
     */
    public int getId_faset()
    {
        return id_faset;
    }
    
    /**
     * @return the fecha_faset
     */
    public Date getFecha_faset()
    {
        return fecha_faset;
    }
    
    /**
     * @return the factor_faset
     */
    public int getFactor_faset()
    {
        return factor_faset;
    }
    
    /**
     * @return the id_conjunto
     */
    public int getId_conjunto()
    {
        return id_conjunto;
    }
    
    /**
     * @return the rendimiento
     */
    public double getRendimiento()
    {
        return rendimiento;
    }
    
    /**
     * @return the id_lectura
     */
    public int getId_lectura()
    {
        return id_lectura;
    }
    
    /**
     * @return the fecha_lectura
     */
    public Date getFecha_lectura()
    {
        return fecha_lectura;
    }
    
    /**
     * @return the id_persona
     */
    public int getId_persona()
    {
        return id_persona;
    }
    
    /**
     * @return the fecha_mod
     */
    public Date getFecha_mod()
    {
        return fecha_mod;
    }
    
    /**
     * @return the hora_mod
     */
    public Date getHora_mod()
    {
        return hora_mod;
    }
    
    /**
     * @return the id_operador
     */
    public int getId_operador()
    {
        return id_operador;
    }
    
    /**
     * @return the litros
     */
    public double getLitros()
    {
        return litros;
    }
    
    /**
     * @return the litros_dif
     */
    public double getLitros_dif()
    {
        return litros_dif;
    }
    
    /**
     * @return the observaciones
     */
    public String getObservaciones()
    {
        // Null becomes "", so callers can concatenate or compare the result without a null check.
        if( this.observaciones == null )
            return "";
        return observaciones;
    }
    
    /**
     * @return the faset_anterior
     */
    public int getFaset_anterior()
    {
        return faset_anterior;
    }
    
    /**
     * @return the faset_sistema
     */
    public double getFaset_sistema()
    {
        return faset_sistema;
    }
    
    /**
     * @return the responsable_faset
     */
    public int getResponsable_faset()
    {
        return responsable_faset;
    }
    
    /**
     * @return the idmotivo_faset
     */
    public int getIdmotivo_faset()
    {
        return idmotivo_faset;
    }
    
    /**
     * @return the id_preliquidacion
     */
    public int getId_preliquidacion()
    {
        return id_preliquidacion;
    }
    
    /**
     * @return the fecha_preliquidacion
     */
    public Date getFecha_preliquidacion()
    {
        return fecha_preliquidacion;
    }
    
    /**
     * @return the estatus_preliquidacion
     */
    public int getEstatus_preliquidacion()
    {
        return estatus_preliquidacion;
    }
}
