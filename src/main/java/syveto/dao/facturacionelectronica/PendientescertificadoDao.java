/*
 * Reads and writes rows of facturacionelectronica.pendientescertificado over JDBC, each row
 * identified by the pair idfacturaselectronicas and tipo. Each public method opens its own
 * connection from persistencia for the injected server name, binds values, runs one statement and
 * closes the result set, statement and connection in finally. Most methods first store the SQL
 * text with its bound values in lastQuery, so a failure is logged with it and callers can read it
 * through getLastQuery. SQL errors are logged and returned as -1 or null instead of thrown. Rows
 * become entities through getEntityFromRS, or ModelMaps through getMapFromRS, which passes along a
 * chain of joins to other DAOs.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Pendientescertificado;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * lastQuery is per instance and overwritten by each call, so it only reflects the most recent call
 * made on this instance.
 */
public class PendientescertificadoDao implements GenericDao<Pendientescertificado> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Starts empty and is reset to "" at the start of every method except getCurrentDate, which
     * leaves it untouched.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.pendientescertificado";
    private static final String FIND_BY_BASE = "SELECT * FROM facturacionelectronica.pendientescertificado";
    /**
     * Matches on both key columns; DELETE and UPDATE use the same WHERE clause.
     */
    private static final String FIND_BY_ID = "SELECT * FROM facturacionelectronica.pendientescertificado WHERE idfacturaselectronicas = ? AND tipo = ? ";
    /**
     * Has no column list, so the six placeholders follow the table's column order; create binds
     * them as idfacturaselectronicas, rutaarchivo, fecha, hora, estatus, tipo.
     */
    private static final String INSERT = "INSERT INTO facturacionelectronica.pendientescertificado VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM facturacionelectronica.pendientescertificado WHERE idfacturaselectronicas = ? AND tipo = ? ";
    /**
     * Only four columns are set; the key columns appear only in WHERE, so edit cannot change them.
     */
    private static final String UPDATE = "UPDATE facturacionelectronica.pendientescertificado SET rutaarchivo = ?, fecha = ?, hora = ?, estatus = ? WHERE idfacturaselectronicas = ? AND tipo = ?";

    /**
     * The "Server13" binding decides which server persistencia connects to for every call.
     */
    @Inject
    public PendientescertificadoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the executeUpdate result, which is the number of rows inserted (1 when the insert
     * succeeds), or -1 after an SQLException.
     */
    @Override
    public long create(Pendientescertificado o) {
        PreparedStatement ps = null;
        ResultSet rs = null;
        lastQuery = "";
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setLong(i++, o.getIdfacturaselectronicas());
                pp.setString(i++, o.getRutaarchivo());
                // The entity's date is converted to java.sql.Date through its epoch milliseconds;
                // a null date is bound as null.
                pp.setDate(i++, (o.getFecha()!=null)?new Date(o.getFecha().getTime()):null);
                pp.setTime(i++, (o.getHora()!=null)?new Time(o.getHora().getTime()):null);
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getTipo());
            // Set before executing so the error log in the catch block carries the full statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    
    /**
     * Calls find with the same key first, which opens and closes a separate connection; when no
     * row matches, nothing is updated and -1 is returned.
     */
    @Override
    public int edit(Pendientescertificado obj) {
        lastQuery = "";
        Pendientescertificado original = find(obj);
        if (original != null) {
            Pendientescertificado o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getRutaarchivo());
                pp.setDate(i++, (o.getFecha()!=null)?new Date(o.getFecha().getTime()):null);
                pp.setTime(i++, (o.getHora()!=null)?new Time(o.getHora().getTime()):null);
                pp.setInt(i++, o.getEstatus());
                // The key is bound last because its placeholders are the fifth and sixth, inside
                // WHERE.
                pp.setLong(i++, o.getIdfacturaselectronicas());
                pp.setInt(i++, o.getTipo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so after a successful run
                // lastQuery becomes the shortened statement naming only the changed columns, or ""
                // when no field differs.
                if(key>=0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when find returned null; lastQuery then still holds the FIND_BY_ID text set by
        // find.
        return -1;
    }
    

    /**
     * Returns the number of deleted rows (0 when the key matches nothing), or -1 on error.
     */
    @Override
    public int remove(Pendientescertificado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setLong(i++, o.getIdfacturaselectronicas());
                pp.setInt(i++, o.getTipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the two key fields of the argument are read; the result is a new entity built from the
     * first matching row, or null when there is no row or an error occurs.
     */
    @Override
    public Pendientescertificado find(Pendientescertificado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setLong(i++, o.getIdfacturaselectronicas());
                pp.setInt(i++, o.getTipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * jb.toString() supplies the SELECT with its joins, and a null jb yields an empty list without
     * touching the database. The criteria go after " WHERE " only when there are values to bind;
     * otherwise the criteria text is appended directly, so it must start with its own space or
     * keyword.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order starting at index 1, so they must match
                        // the order of the placeholders in getPreparedCriteria.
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
                // A fresh iterator is created for each row, so the first join's alias always maps
                // this table and the column counter starts again at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
        return list;
    }
    /**
     * Builds the statement from FIND_BY_BASE following the same three cases as the join variant;
     * returns an empty list for no rows and null after an SQLException.
     */
    @Override
    public List<Pendientescertificado> findBy(CriteriaBuilder cb) {  
        lastQuery = "";
        Pendientescertificado o = null;
        List<Pendientescertificado> list = new ArrayList<Pendientescertificado>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
        return list;
    }

    /**
     * A null criteria object selects the whole table with no parameters.
     */
    @Override
    public List<Pendientescertificado> findAll() {
        return findBy(null);
    }

    /**
     * query must return the count in its first column; only the first row is read. The result is 0
     * when the query returns no row and -1 on error. For example, getCount() passes null criteria
     * with GET_COUNT, so the plain SELECT COUNT(*) runs with nothing bound.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }                
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server's clock
     * and not from the JVM's; the log carries the literal query because lastQuery is not set here.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }

            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());

            return null;

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    
    /**
     * Reads the current row by column name and does not move the cursor, so the caller must have
     * called next() first. Because getLong and getInt return primitives, an SQL NULL in
     * idfacturaselectronicas, estatus or tipo becomes 0.
     */
    @Override
    public Pendientescertificado getEntityFromRS(ResultSet rs) throws SQLException {
        Pendientescertificado o = null;
        if (rs != null) {
            o = new Pendientescertificado();
                        o.setIdfacturaselectronicas(rs.getLong("idfacturaselectronicas"));
                        o.setRutaarchivo(rs.getString("rutaarchivo"));
                        o.setFecha(rs.getDate("fecha"));
                        o.setHora(rs.getTime("hora"));
                        o.setEstatus(rs.getInt("estatus"));
                        o.setTipo(rs.getInt("tipo"));
            return o;
        }
        return null;
    }
    
    /**
     * Columns are read as alias.column. The alias comes from actual when a previous DAO in the
     * chain passed this join in; otherwise the first join is taken from the iterator. After the
     * six columns, index has grown by six (1 becomes 7) and is passed on. If joins remain, the
     * next join's DAO class is fetched from the Guice injector and called with the same iterator.
     * The last DAO in the chain creates the ModelMap, and each level adds its own model under its
     * alias as the calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Pendientescertificado o;
        // A null result set or iterator returns null, which both findBy variants skip.
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Pendientescertificado();
            o.setIdfacturaselectronicas(rs.getLong(alias + ".idfacturaselectronicas"));
            // index is not used to read columns here; it is only counted and passed to the next
            // DAO.
            index++;
            
            o.setRutaarchivo(rs.getString(alias + ".rutaarchivo"));
            index++;
            
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class stops the whole findBy; the exception is caught there
                // and the result is null.
                if(j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the text of an UPDATE that lists only the fields that differ between the stored row
     * and the new values, used for lastQuery only and never executed. Because edit loads the
     * stored row by the new object's key, the id and tipo checks find no difference when called
     * from edit.
     */
    private String getShortUpdate(Pendientescertificado before, Pendientescertificado after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String UPDATE_SHORT = "UPDATE facturacionelectronica.pendientescertificado SET ";
        if(before.getIdfacturaselectronicas()!=after.getIdfacturaselectronicas()){
            UPDATE_SHORT+="idfacturaselectronicas = ?, ";
            lista.add(after.getIdfacturaselectronicas());
        }
        
        if(!before.getRutaarchivo().equals(after.getRutaarchivo())){
            UPDATE_SHORT+="rutaarchivo = ?, ";
            lista.add(after.getRutaarchivo());
        }
        
        // The first branch handles a non-null stored date that differs from the new one. The else
        // branch handles a null on one side only. For example, stored null and new d: the first
        // test fails, then null != d with before null, so fecha is listed. When both are null,
        // neither branch adds it.
        if(before.getFecha()!=null && !before.getFecha().equals(after.getFecha())){
            UPDATE_SHORT+="fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha()!=after.getFecha() && (before.getFecha()==null ||after.getFecha()==null)){
            UPDATE_SHORT+="fecha = ?, ";
            lista.add(after.getFecha());
        }
        
        if(before.getHora()!=null && !before.getHora().equals(after.getHora())){
            UPDATE_SHORT+="hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora()!=after.getHora() && (before.getHora()==null ||after.getHora()==null)){
            UPDATE_SHORT+="hora = ?, ";
            lista.add(after.getHora());
        }
        
        if(before.getEstatus()!=after.getEstatus()){
            UPDATE_SHORT+="estatus = ?, ";
            lista.add(after.getEstatus());
        }
        
        if(before.getTipo()!=after.getTipo()){
            UPDATE_SHORT+="tipo = ?, ";
            lista.add(after.getTipo());
        }
        
        if(!UPDATE_SHORT.equals("UPDATE facturacionelectronica.pendientescertificado SET ")){
            // Removes the trailing ", " left by the last listed column, for example "SET estatus =
            // ?, " becomes "SET estatus = ?".
            UPDATE_SHORT = UPDATE_SHORT.substring(0, UPDATE_SHORT.length()-2);
            UPDATE_SHORT+=" WHERE idfacturaselectronicas = ? AND tipo = ?";
            // The key values are added last to fill the two WHERE placeholders after the SET
            // values.
            lista.add(after.getIdfacturaselectronicas());
            lista.add(after.getTipo());
            return DBUtils.getQueryFromprepareStatement(UPDATE_SHORT, lista);
        }
        // Returned when no field changed, so edit leaves lastQuery empty in that case.
        return "";
    }
}
