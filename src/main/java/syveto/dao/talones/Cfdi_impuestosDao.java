package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Cfdi_impuestos;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Clase que implementa un GenericDao, usado para todas las implementaciones de
 * acceso a la base de datos para la tabla cfdi_impuestos
 *
 *
 */
public class Cfdi_impuestosDao  implements GenericDao <Cfdi_impuestos> {
    
    /**
     * Instancia de la clase Persistencia, usada para conectarse a la base de
     * datos.
     */
    protected Persistencia persistencia;
    
    /**
     * Cadena que almacena la referencia al servidor.
     */
    protected String server;
    
    /**
     * Cadena que almacena la última consulta ejecutada.
     */
    protected String lastQuery = "";
    
    // <editor-fold defaultstate="collapsed" desc="Queries">
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.cfdi_impuestos";
    
    private static final String FIND_BY_BASE = "SELECT * FROM talones.cfdi_impuestos";
    
    private static final String FIND_BY_ID = "SELECT * FROM talones.cfdi_impuestos WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idimpuesto = ? ";
    
    /**
     * The INSERT names no columns, so values go in the table's own column order. The sixth column,
     * idimpuesto (the sixth one getMapFromRS reads), is always sent as the literal null, so only
     * ten placeholders are bound.
     */
    private static final String INSERT = "INSERT INTO talones.cfdi_impuestos VALUES (?,?,?,?,?,null,?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM talones.cfdi_impuestos WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idimpuesto = ? ";
    
    private static final String UPDATE = "UPDATE talones.cfdi_impuestos SET tipoimpuesto = ?, impuesto = ?, tasa = ?, importe = ?, idtipofactor = ? WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idimpuesto = ?";
    // </editor-fold>
    
    /**
     * Constructor de la clase, el cual recibe como instancias la clase
     * Persistencia la cual le permitirá crear una conexión a la base de datos y
     * una cadena con la referencia al servidor.
     *
     * @param persistencia La clase Persistencia para generar la conexión a la
     * base de datos.
     * @param server La referencia a un servidor de la base de datos.
     */
    @Inject
    public Cfdi_impuestosDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Método con el cual se puede obtener la última consulta ejecutada,
     * utilizado para efectos de log.
     *
     * @return Última consulta ejecutada mediante este dao.
     */
    public String getLastQuery() {
        // lastQuery is overwritten by every call and shows only the most recent statement run
        // through this instance.
        return lastQuery;
    }
    
    /**
     * Método que se encarga de ejecutar el INSERT hacia la base de datos.
     *
     * @param o Entidad de tipo Cfdi_impuestos.
     * @return El id de la inserción del nuevo registro o -1 en caso de algún
     * error.
     */
    @Override
    public long create(Cfdi_impuestos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Each call opens its own connection and closes it in finally, so no connection is kept
        // between calls.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Binding order must follow the INSERT column order. idimpuesto is skipped because its
            // slot holds the literal null.
            pp.setString(i++, o.getIdper_fac());
            pp.setInt(i++, o.getIdempresa());
            
            pp.setString(i++, o.getTabla());
            
            pp.setInt(i++, o.getIdtipo());
            
            pp.setInt(i++, o.getIdnomina_liq());
            
            
            pp.setInt(i++, o.getTipoimpuesto());
            
            pp.setInt(i++, o.getImpuesto());
            
            pp.setDouble(i++, o.getTasa());
            
            pp.setDouble(i++, o.getImporte());
            
            pp.setInt(i++, o.getIdtipofactor());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count. If the driver gives back no generated
            // key, that count is returned in place of an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Método que se encarga de ejecutar el UPDATE hacia la base de datos.
     *
     * @param obj Entidad de tipo Cfdi_impuestos.
     * @return El número de filas afectadas o -1 en caso de algún error.
     */
    @Override
    public int edit(Cfdi_impuestos obj) {
        lastQuery = "";
        // The current row is read first with the same six key values. If no row matches, -1 is
        // returned and the UPDATE never runs.
        Cfdi_impuestos original = this.find(obj);
        if (original != null) {
            Cfdi_impuestos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                // The five SET values come first and the six key values last, matching the
                // placeholder order in UPDATE.
                pp.setInt(i++, o.getTipoimpuesto());
                
                pp.setInt(i++, o.getImpuesto());
                
                pp.setDouble(i++, o.getTasa());
                
                pp.setDouble(i++, o.getImporte());
                
                pp.setInt(i++, o.getIdtipofactor());
                
                pp.setString(i++, o.getIdper_fac());
                
                pp.setInt(i++, o.getIdempresa());
                
                pp.setString(i++, o.getTabla());
                
                pp.setInt(i++, o.getIdtipo());
                
                pp.setInt(i++, o.getIdnomina_liq());
                
                pp.setInt(i++, o.getIdimpuesto());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After the statement runs, lastQuery holds only the columns that differ from
                    // the row read before. If none differ, it becomes an empty string.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    /**
     * Método que se encarga de ejecutar el DELETE hacia la base de datos.
     *
     * @param o Entidad de tipo Cfdi_impuestos.
     * @return El número de filas afectadas o -1 en caso de algún error.
     */
    @Override
    public int remove(Cfdi_impuestos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdper_fac());
            
            pp.setInt(i++, o.getIdempresa());
            
            pp.setString(i++, o.getTabla());
            
            pp.setInt(i++, o.getIdtipo());
            
            pp.setInt(i++, o.getIdnomina_liq());
            
            pp.setInt(i++, o.getIdimpuesto());
            
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Método que se encarga de ejecutar el SELECT hacia la base de datos.
     *
     * @param o Entidad de tipo Cfdi_impuestos que contiene los datos a
     * consultar.
     * @return Entidad Cfdi_impuestos correspondiente al objeto enviado.
     */
    @Override
    public Cfdi_impuestos find(Cfdi_impuestos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdper_fac());
            
            pp.setInt(i++, o.getIdempresa());
            
            pp.setString(i++, o.getTabla());
            
            pp.setInt(i++, o.getIdtipo());
            
            pp.setInt(i++, o.getIdnomina_liq());
            
            pp.setInt(i++, o.getIdimpuesto());
            
            
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // o is replaced by a new entity built from the row, so the object passed in is not
                // changed.
                o = getEntityFromRS(rs);
            } else {
                // A missing row and an SQL error both return null, so callers cannot tell them
                // apart by the result.
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }
    
    /**
     * Método que se encarga de ejecutar un SELECT hacia la base de datos
     * incluyendo JOINS.
     *
     * @param cb Condiciones de la consulta.
     * @param jb JoinBuilder para la unión de tablas.
     * @return Lista de ModelMap con las clases de acuerdo con el JoinBuilder
     * enviado.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder gives an empty list, while a failed query gives null.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
        try {
            int i = 1;
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is added only when the criteria carry bound values. Otherwise the criteria
                // text is appended directly, with no separator added.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order, so they must follow the placeholder
                        // order in getPreparedCriteria().
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Every row starts at column 1 with a fresh iterator over the join list. The joins
                // must therefore be in the same order as their tables' columns in the SELECT built
                // by jb.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            // Exception is caught rather than SQLException because getMapFromRS also throws
            // reflection exceptions and the RuntimeException for a join without a DAO. Any of
            // these yields null.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    /**
     * Método que se encarga de ejecutar un SELECT con la base de datos, el cual
     * se puede personalizar mediante criterios.
     *
     * @param cb Criterios de búsqueda.
     * @return Lista de objetos Cfdi_impuestos de acuerdo con los criterios de
     * búsqueda aplicados.
     */
    @Override
    public List<Cfdi_impuestos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cfdi_impuestos o = null;
        List<Cfdi_impuestos> list = new ArrayList<Cfdi_impuestos>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            int i = 1;
            // With no criteria the whole table is read; findAll relies on this.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // Same WHERE rule as findBy(cb, jb): WHERE is added only when there are bound
                // values.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    /**
     * Método que se encarga de obtener todos los registros de la tabla de
     * cfdi_impuestos hacia la base de datos.
     *
     * @return Lista de objetos Cfdi_impuestos.
     */
    @Override
    public List<Cfdi_impuestos> findAll() {
        return this.findBy(null);
    }
    
    /**
     * Método que se encarga de obtener el número de registros en la tabla de
     * cfdi_impuestos.
     *
     * @param cb Criterios de búsqueda.
     * @param query Query de busqueda.
     * @return Número de registros encontrados.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // rows stays 0 when the query returns no row, and -1 marks an error. The query must return
        // the count in its first column.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            int i = 1;
            if (cb == null) {
                // query is used as given, and criteria are joined to it the same way as in findBy.
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }
    
    /**
     * Método que se encarga de obtener el número de registros en la tabla de
     * cfdi_impuestos.
     *
     * @param cb Criterios de búsqueda.
     * @return Número de registros encontrados.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // The count covers the whole table unless cb narrows it.
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * Método que obtiene el número de registros de la tabla cfdi_impuestos.
     *
     * @return Número total de registros.
     */
    @Override
    public int getCount() {
        return this.getCount(null);
    }
    
    /**
     * Se obtiene la fecha del sistema del servidor.
     *
     * @return Una fecha.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The time comes from the database server, not from the JVM clock. Null is returned on
            // error or when no row comes back.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            Date o;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Método para crear una instancia de tipo Cfdi_impuestos.
     *
     * @param rs ResultSet obtenido de la ejecución de la query hacia la base de
     * datos.
     * @return Entidad Cfdi_impuestos.
     * @throws SQLException Se genera si alguno de los campos del ResultSet es
     * inválido.
     */
    @Override
    public Cfdi_impuestos getEntityFromRS(ResultSet rs) throws SQLException {
        Cfdi_impuestos o = null;
        if (rs != null) {
            o = new Cfdi_impuestos();
            // Columns are read by name here, so unlike getMapFromRS this does not depend on column
            // order.
            o.setIdper_fac(rs.getString("idper_fac"));
            o.setIdempresa(rs.getInt("idempresa"));
            o.setTabla(rs.getString("tabla"));
            o.setIdtipo(rs.getInt("idtipo"));
            o.setIdnomina_liq(rs.getInt("idnomina_liq"));
            o.setIdimpuesto(rs.getInt("idimpuesto"));
            o.setTipoimpuesto(rs.getInt("tipoimpuesto"));
            o.setImpuesto(rs.getInt("impuesto"));
            o.setTasa(rs.getDouble("tasa"));
            o.setImporte(rs.getDouble("importe"));
            o.setIdtipofactor(rs.getInt("idtipofactor"));
            return o;
        } else {
            return null;
        }
    }
    
    /**
     * Método para crear una instancia de tipo ModelMap correspondiente al join
     * y la entidad correspondiente a la tabla de cfdi_impuestos.
     *
     * @param rs ResultSet con los datos obtenidos de una query ejecutada hacia
     * la BD.
     * @param index Número de columna que se leerá del ResultSet.
     * @param joinIterat Iterator con las entidades comprendidas en el JOIN.
     * @param actual Join actual en la lectura de entidades, null si es el
     * primer join en la lista.
     * @return Un objeto ModelMap con las entidades comprendidas en los JOIN o
     * con la entidad leida de esta tabla.
     * @throws SQLException Se genera si alguno de los campos del ResultSet es
     * inválido.
     * @throws InstantiationException Se genera si ocurre algún error al instanciar
     * una entidad.
     * @throws IllegalAccessException Se genera si ocurre algún error al tratar de 
     * leer un campo privado de un modelo.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> joinIterat, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cfdi_impuestos o = null;
        if (rs != null && joinIterat != null) {
            String alias = null;
            // The first call passes actual as null and takes the first Join from the iterator for
            // this table's alias. Later calls get the Join their caller already took.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (joinIterat.hasNext()) {
                Join j = joinIterat.next();
                alias = j.getAlias();
            }
            o = new Cfdi_impuestos();
            // Columns are read by position from index onward, in the column order SELECT *
            // returns. This table takes eleven columns, so a call with index 1 reads columns 1
            // through 11 and hands 12 to the next join.
            o.setIdper_fac(rs.getString(index++));
            o.setIdempresa(rs.getInt(index++));
            o.setTabla(rs.getString(index++));
            o.setIdtipo(rs.getInt(index++));
            o.setIdnomina_liq(rs.getInt(index++));
            o.setIdimpuesto(rs.getInt(index++));
            o.setTipoimpuesto(rs.getInt(index++));
            o.setImpuesto(rs.getInt(index++));
            o.setTasa(rs.getDouble(index++));
            o.setImporte(rs.getDouble(index++));
            o.setIdtipofactor(rs.getInt(index++));
            // The last DAO in the chain builds the empty ModelMap. Each earlier level adds its
            // entity on the way back, so every join in the list adds one entry under its alias.
            if (joinIterat.hasNext()) {
                Join j = joinIterat.next();
                if (j.getDao() == null) {
                    // This exception is not caught here. In findBy(cb, jb) the broad catch turns
                    // it into a null result.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    // The DAO class named by the join comes from the shared Guice injector, so it
                    // needs a binding there.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, joinIterat, j);
                }
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE text for logging that lists only the changed columns; it is never executed.
     * Doubles are compared exactly, so any difference in tasa or importe counts as a change. For
     * example, if only tasa goes from 0.16 to 0.08, the result sets just tasa, with 0.08 filled in
     * and then the six key values.
     */
    private String getShortUpdate(Cfdi_impuestos before, Cfdi_impuestos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.cfdi_impuestos SET ";
        if (!before.getIdper_fac().equals(after.getIdper_fac())) {
            temp += "idper_fac = ?, ";
            lista.add(after.getIdper_fac());
        }
        if (before.getIdempresa() != after.getIdempresa()) {
            temp += "idempresa = ?, ";
            lista.add(after.getIdempresa());
        }
        if (!before.getTabla().equals(after.getTabla())) {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if (before.getIdtipo() != after.getIdtipo()) {
            temp += "idtipo = ?, ";
            lista.add(after.getIdtipo());
        }
        if (before.getIdnomina_liq() != after.getIdnomina_liq()) {
            temp += "idnomina_liq = ?, ";
            lista.add(after.getIdnomina_liq());
        }
        if (before.getIdimpuesto() != after.getIdimpuesto()) {
            temp += "idimpuesto = ?, ";
            lista.add(after.getIdimpuesto());
        }
        if (before.getTipoimpuesto() != after.getTipoimpuesto()) {
            temp += "tipoimpuesto = ?, ";
            lista.add(after.getTipoimpuesto());
        }
        if (before.getImpuesto() != after.getImpuesto()) {
            temp += "impuesto = ?, ";
            lista.add(after.getImpuesto());
        }
        if (before.getTasa() != after.getTasa()) {
            temp += "tasa = ?, ";
            lista.add(after.getTasa());
        }
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (before.getIdtipofactor() != after.getIdtipofactor()) {
            temp += "idtipofactor = ?, ";
            lista.add(after.getIdtipofactor());
        }
        // Comparing with the starting text tells whether any column was added. If one was, the
        // trailing two characters ", " are cut before the WHERE is appended.
        if (!temp.equals("UPDATE talones.cfdi_impuestos SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idimpuesto = ?";
            // Key values come from after, and edit found before with these same six values.
            lista.add(after.getIdper_fac());
            lista.add(after.getIdempresa());
            lista.add(after.getTabla());
            lista.add(after.getIdtipo());
            lista.add(after.getIdnomina_liq());
            lista.add(after.getIdimpuesto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }


}
