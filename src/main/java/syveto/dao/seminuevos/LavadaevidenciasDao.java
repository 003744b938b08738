/*
 * Reads and writes rows of the seminuevos.lavadaevidencias table, whose four columns idvale, URL,
 * fechamod and horamod map to a Lavadaevidencias object. Each public method opens its own
 * connection through persistencia for the injected server name, prepares a statement, stores a
 * readable copy of the SQL with its values in lastQuery, and closes the result set, statement and
 * connection in a finally block. SQL errors are logged with that query text and reported as -1 or
 * null instead of being thrown. edit calls find before updating. The join form of findBy chains
 * getMapFromRS across DAOs taken from the injector, one per join.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Lavadaevidencias;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class LavadaevidenciasDao implements GenericDao<Lavadaevidencias> {
    
    /**
     * Source of connections; every call asks it for a fresh connection to server and closes that
     * connection itself before returning.
     */
    protected Persistencia persistencia;
    
    /**
     * Server name injected under "Server13" and passed to persistencia.connect on every call.
     */
    protected String server;
    
    /**
     * Overwritten by every method except getCurrentDate, so getLastQuery reports only the most
     * recent call on this instance and mixes results if one instance is used from several threads.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.lavadaevidencias";
    
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.lavadaevidencias";
    
    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.lavadaevidencias WHERE  ";
    
    /**
     * Positional insert: the four placeholders follow the table's own column order, which create
     * fills as idvale, URL, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO seminuevos.lavadaevidencias VALUES (?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM seminuevos.lavadaevidencias WHERE  ";
    
    /**
     * Placeholders 1 to 4 are bound by edit in the SET order shown.
     */
    private static final String UPDATE = "UPDATE seminuevos.lavadaevidencias SET idvale = ?, URL = ?, fechamod = ?, horamod = ? WHERE ";
    
    @Inject
    public LavadaevidenciasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the row count from executeUpdate, for example 1 for one inserted row, or -1 after a
     * logged SQLException.
     */
    @Override
    public long create(Lavadaevidencias o) {
        //Este c&#243;digo insertaria un nuevo Lavadaevidencias en la base de datos 
        
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        int i = 1;
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            pp.setInt(i++, o.getIdvale());
            pp.setString(i++, o.getURL());
            // java.util.Date values are converted through their millisecond time into
            // java.sql.Date and java.sql.Time; a null date or time stays null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ?  new java.sql.Time(o.getHoramod().getTime()) : null);
            // Set before executing so that the catch block can log the full statement with its
            // bound values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } 
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
            
        }
        
    }
    
    
    @Override
    public int edit(Lavadaevidencias obj) {
        //Este método actualiza en la base de datos un Lavadaevidencias existente
        
        lastQuery = "";
        
        // Loads the stored row first; it becomes the "before" side of getShortUpdate, and a null
        // result ends the method with -1 without running the update.
        Lavadaevidencias original = find(obj);
        
        if(original != null) {
            Lavadaevidencias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);
            int i = 1;
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                pp.setInt(i++, o.getIdvale());
                pp.setString(i++, o.getURL());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ?  new java.sql.Time(o.getHoramod().getTime()) : null);
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                
                // On success lastQuery is replaced by a text holding only the changed columns,
                // which is "" when no column differs.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                
                // Row count from executeUpdate, or -1 when the update throws; an SQLException
                // raised by getShortUpdate is caught here as well.
                return key;
            } 
            catch (SQLException ex) {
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
     * Returns the executeUpdate row count, or -1 after a logged SQLException.
     */
    @Override
    public int remove(Lavadaevidencias o) {
        //Este método eliminaria un Lavadaevidencias de la base de datos 
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        int i = 1;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } 
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
            
        }
        
    }
    
    /**
     * Returns a new object read from the first row, or null when there is no row or on error; the
     * argument is never filled in, only replaced.
     */
    @Override
    public Lavadaevidencias find(Lavadaevidencias o) {
        //Este método hace la consulta para encontrar en la base de datos un Lavadaevidencias 
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        int i = 1;
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (rs.next()) {
                o = this.getEntityFromRS(rs);
            } else {
                o = null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * A null JoinBuilder yields an empty list without connecting, while any failure yields null,
     * so callers must handle both results.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        
        //Este método hace la consulta para encontrar en la base de datos una lista 
        //de Lavadaevidencias con base a los criterios y relaciones definidos.
        
        if (jb == null) return new ArrayList<>();
        
        lastQuery = "";
        
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        int i = 1;
        try {
            // " WHERE " is put between the join text and the criteria only when the value list has
            // entries; otherwise the criteria text is appended as it is.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    // Values are bound in list order starting at index 1, so their order must
                    // match the placeholders in getPreparedCriteria.
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();

            while (rs.next()) {
                // A fresh iterator is taken for every row, so each row starts again from the first
                // join with column index 1.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Same statement assembly as the join version, but on the plain table query, with each row
     * mapped through getEntityFromRS.
     */
    @Override
    public List<Lavadaevidencias> findBy(CriteriaBuilder cb) {
        //Este método hace la consulta para encontrar en la base de datos una lista 
        //de Lavadaevidencias con base a los criterios definidos.
        
        lastQuery = "";
        
        Lavadaevidencias o = null;
        List<Lavadaevidencias> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        int i = 1;
        try {
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();

            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Passing null criteria selects the whole table; the list is empty when the table is, and null
     * on error.
     */
    @Override
    public List<Lavadaevidencias> findAll() {
        //Este métodi busca todos los Lavadaevidencias guardados en base de datos
        return findBy(null);
    }
    
    /**
     * Prefixes the criteria with the given query text and returns the first column of the first
     * row. It returns 0 when no row comes back and -1 on SQLException. With a value list of two
     * entries, they are bound to placeholders 1 and 2.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        //Este m&#233;todo obtiene el total de regitros que conicidan con un criterio dado
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;

        int rows = 0;

        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(query);
            else
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            
            rs = ps.executeQuery();
            if(rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } 
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Counts with GET_COUNT as the prefix.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        //Este métodi obtiene el conteo total de regitros que conicidan con un criterio dado
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * Null criteria counts every row of the table.
     */
    @Override
    public int getCount() {
        //Este métodi obtiene el conteo total de regitros totales guardados en base de datos
        return getCount(null);
    }
    
    /**
     * Asks the database rather than the JVM for the time and returns the Timestamp, which is a
     * java.util.Date. It returns null when no row comes back or on error, and does not touch
     * lastQuery.
     */
    @Override
    public java.util.Date getCurrentDate() {
        //Este método obtiene la fecha actual de la base de datos.
        
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Reads the current row by column label without moving the cursor. Under JDBC a SQL NULL
     * idvale comes back as 0, while a null date or time stays null.
     */
    @Override
    public Lavadaevidencias getEntityFromRS(ResultSet rs) throws SQLException {
        //Obtiene de un ResultSet un objeto Lavadaevidencias, el ResultSet debe estar situado en un registro v&#225;lido
        Lavadaevidencias o = null;
        if (rs != null) {
            o = new Lavadaevidencias();
            o.setIdvale(rs.getInt("idvale"));
            o.setURL(rs.getString("URL"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            
            return o;
        } else {
            return null;
        }
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        //Obtiene de un ResultSet un objeto ModelMap, el ResultSet debe estar situado en un registro v&#225;lido
        ModelMap mc = null;
        Lavadaevidencias o = null;
        
        // A null result here is skipped by findBy instead of being added to the list.
        if (rs == null || join == null) return mc;
        
        String alias = null;
        
        // When actual is given, a previous DAO in the chain has already consumed this join from
        // the iterator; otherwise this call consumes the first join.
        if(actual != null) {        //Cuando este valor no es nulo ya se inicializo previamente el join que se esta gestionando
            alias = actual.getAlias();
        } else {
            if (join.hasNext()) {       //Obtenemos el join inicial
                Join j = join.next();
                alias = j.getAlias();
            }
        }
        
        o = new Lavadaevidencias();
        // Columns are read by the label alias + ".column", so the join query must expose them
        // under the same alias.
        o.setIdvale(rs.getInt(alias + ".idvale"));
        // index is not used for reading here; it only advances by four, one per column, before
        // being passed on. Called with 1, the next DAO receives 5.
        index++;
        o.setURL(rs.getString(alias + ".URL"));
        index++;
        o.setFechamod(rs.getDate(alias + ".fechamod"));
        index++;
        o.setHoramod(rs.getTime(alias + ".horamod"));
        index++;

        // When more joins remain, the DAO class of the next join is resolved through the injector
        // and called recursively with the same iterator. That DAO consumes the rest of the chain.
        if (join.hasNext()) {
            Join j = join.next();
            if(j.getDao() != null) {
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
        } else {
            // The last link creates the map. As the calls unwind, each DAO adds its own model
            // under its alias, so the map ends with one entry per join.
            mc = new ModelMap(new HashMap());
        }
        
        mc.addModel(alias, o);
        return mc;
    }
    
    /**
     * Builds display text for the changed columns only. For example, if before has URL "a" and
     * after has URL "b", with idvale and both dates equal, the result is "UPDATE
     * seminuevos.lavadaevidencias SET URL = ? WHERE " filled with "b" by DBUtils.
     */
    private String getShortUpdate(Lavadaevidencias before, Lavadaevidencias after) throws SQLException {
        //Este m&#233;todo genera el texto de un update que solo incluye los campos que fueron alterados.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seminuevos.lavadaevidencias SET ";
        
        if (before.getIdvale() != after.getIdvale()) {
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }
        
        if (!before.getURL().equals(after.getURL())) {
            temp += "URL = ?, ";
            lista.add(after.getURL());
        }
        
        // A column is listed when before is set and differs from after, or, through the else
        // branch, when exactly one side is null. When both are null the reference test is false,
        // so the column is left out.
        if (before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod()!= after.getFechamod()) {
                if (before.getFechamod()== null || after.getFechamod()== null) {
                    temp += "fechamod = ?, ";
                    lista.add(after.getFechamod());
                }
            }
        }
        
        if (before.getHoramod()!= null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod()!= after.getHoramod()) {
                if (before.getHoramod()== null || after.getHoramod()== null) {
                    temp += "horamod = ?, ";
                    lista.add(after.getHoramod());
                }
            }
        }
        
        // The text changed only if some column was added. Its trailing ", " is cut by removing two
        // characters before " WHERE " is appended; with no change the result is "".
        if(!temp.equals("UPDATE seminuevos.lavadaevidencias SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE ";
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
    
    
}
