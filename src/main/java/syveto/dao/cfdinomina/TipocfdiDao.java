/*
 * Data access for the cfdinomina.tipocfdi table: it maps Tipocfdi objects to rows for insert,
 * update, delete, lookup by idtipo, criteria search, counting and joined reads. Every public
 * operation opens its own connection from persistencia for the injected server name and closes its
 * statement, result set and connection in a finally block. Errors are caught and logged, and the
 * caller gets a sentinel instead: -1 for writes and counts, null for lookups and lists. Each
 * operation that builds SQL first resets lastQuery and then fills it with the statement text,
 * values included, so that it can be logged or read back through getLastQuery. edit calls find
 * first and then getShortUpdate, so lastQuery ends up holding only the columns that changed.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Tipocfdi;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class TipocfdiDao implements GenericDao<Tipocfdi> {
    /**
     * Supplies connections by server name. Every method asks it for a fresh connection per call
     * and never keeps one between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the "Server13" binding and passed to persistencia.connect on
     * every call.
     */
    protected String server;
    /**
     * Text of the most recent SQL with its parameters filled in, shared across all calls on this
     * instance. Each operation clears it first, so after a failure it holds whatever was built
     * before the exception.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.tipocfdi";
    private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.tipocfdi";
    private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.tipocfdi WHERE idtipo = ? ";
    /**
     * Six positional values with no column list, so the order of the setters in create must match
     * the table's column order: idtipo, nombre, esnomina, estalon, fechacfdi, escomplemento.
     */
    private static final String INSERT = "INSERT INTO cfdinomina.tipocfdi VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM cfdinomina.tipocfdi WHERE idtipo = ? ";
    /**
     * The five SET placeholders come first and idtipo is the sixth, which is why edit binds the
     * key last.
     */
    private static final String UPDATE = "UPDATE cfdinomina.tipocfdi SET nombre = ?, esnomina = ?, estalon = ?, fechacfdi = ?, escomplemento = ? WHERE idtipo = ?";

    @Inject
    public TipocfdiDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns the SQL text recorded by the last operation on this instance, or an empty string
     * when that operation built none.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Tipocfdi o) {
        // Returns the update count from executeUpdate (1 when the row is inserted), not a
        // generated key; it returns -1 on SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdtipo());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEsnomina());
            pp.setInt(i++, o.getEstalon());
            // The java.util.Date from the model is converted to java.sql.Date through its
            // millisecond value, and a null date is bound as SQL NULL.
            pp.setDate(i++, ((o.getFechacfdi() != null ) ? new java.sql.Date(o.getFechacfdi().getTime()) : null));
            pp.setInt(i++, o.getEscomplemento());
            
            // Recorded before execution so the log entry in the catch block shows the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());            
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Tipocfdi obj) {
        lastQuery = "";
        // A select by idtipo runs first. When no row has obj's idtipo, the method returns -1
        // without sending any UPDATE.
        Tipocfdi original = find(obj);

        if (original != null) {
            Tipocfdi o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEsnomina());
                pp.setInt(i++, o.getEstalon());
                pp.setDate(i++, ((o.getFechacfdi() != null ) ? new java.sql.Date(o.getFechacfdi().getTime()) : null));
                pp.setInt(i++, o.getEscomplemento());
                
                // The key is bound last to match the WHERE placeholder in UPDATE.
                pp.setInt(i++, o.getIdtipo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                // On success the full UPDATE text is replaced by a diff that lists only the
                // changed columns. When nothing differs, getShortUpdate returns "" and lastQuery
                // ends up empty even though the statement ran.
                if (key >= 0) {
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
        return -1;
    }

    @Override
    public int remove(Tipocfdi o) {
        // Deletes by idtipo only; the other fields of o are ignored. It returns the number of rows
        // removed (0 when none match) or -1 on SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdtipo());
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
    
    @Override
    public Tipocfdi find(Tipocfdi o) {
        // Only o.getIdtipo() is read from the argument. The result is a new object built from the
        // row, or null both when no row matches and when a SQLException occurs.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;        
        Connection conn = this.persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdtipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            if (rs.next()) {
                // Reads only the first matching row; since idtipo is the lookup key, at most one
                // row is expected.
                o = this.getEntityFromRS(rs);
            } else {
                o = null;
            }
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without opening a connection, while a failure
        // later returns null, so callers can tell the two apart.
        if (jb == null) return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        
        try {
            // Three shapes of SQL: the join's SELECT alone; the criteria appended directly when
            // there are no bound values (so getPreparedCriteria must then carry its own leading
            // keyword, such as ORDER BY); or " WHERE " plus the criteria when placeholders need
            // values.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at index 1, so they must line up
                    // with the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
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
                // Each row starts a fresh iterator over the join list and passes null as the
                // current join, so getMapFromRS takes the first join as the base table and walks
                // the rest in order. Rows that map to null are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {        
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());            
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Tipocfdi> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipocfdi o = null;
        List<Tipocfdi> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);                
                }
            }

            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Tipocfdi> findAll() {
        // A null criteria selects every row of the table with no WHERE clause.
        return findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);
        
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            java.util.Date o = null;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            }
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
    
    @Override
    public Tipocfdi getEntityFromRS(ResultSet rs) throws SQLException {
        Tipocfdi o = null;
        if (rs != null) {
            o = new Tipocfdi();
            o.setIdtipo(rs.getInt("idtipo"));
            o.setNombre(rs.getString("nombre"));
            o.setEsnomina(rs.getInt("esnomina"));
            o.setEstalon(rs.getInt("estalon"));
            o.setFechacfdi(rs.getDate("fechacfdi"));
            o.setEscomplemento(rs.getInt("escomplemento"));
            
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tipocfdi o = null;
        
        if (rs != null && join != null) {
            String alias = null;
            
            // With a non-null actual, the caller has already consumed this join from the iterator,
            // so only the base call advances the iterator here.
            if (actual != null) { //Es un join no el de base.
                alias = actual.getAlias();
            } else if (join.hasNext()) { //Es la clase actual
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Tipocfdi();
            
            //<editor-fold defaultstate="collapsed" desc="Propiedades de mi clase">                
            o.setIdtipo(rs.getInt(alias + ".idtipo"));
            // index rises once per column read, so six per table, and is passed on to the next
            // DAO. The columns themselves are read by alias-qualified name, not by this index.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setEsnomina(rs.getInt(alias + ".esnomina"));
            index++;
            o.setEstalon(rs.getInt(alias + ".estalon"));
            index++;
            o.setFechacfdi(rs.getDate(alias + ".fechacfdi"));
            index++;
            o.setEscomplemento(rs.getInt(alias + ".escomplemento"));
            index++;
            //</editor-fold>
            
            if (join.hasNext()) {
                Join j = join.next();
                // Each join after the base must name a DAO class. Otherwise this throws, and the
                // joined findBy turns the exception into a null result.
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            
            mc.addModel(alias, o);
        }
        
        return mc;
    }
    
    /**
     * Builds a readable UPDATE listing only the fields that differ between before and after, with
     * values filled in; it is used for lastQuery and executes nothing. When called from edit,
     * before was fetched by after's idtipo, so the idtipo clause never appears on that path.
     */
    private String getShortUpdate(Tipocfdi before, Tipocfdi after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE cfdinomina.tipocfdi SET ";
        //<editor-fold defaultstate="collapsed" desc="Primary key">
        if (before.getIdtipo() != after.getIdtipo()) {
            temp += "idtipo = ?, ";
            lista.add(after.getIdtipo());
        }
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="nombre">
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="esnomina">
        if (before.getEsnomina() != after.getEsnomina()) {
            temp += "esnomina = ?, ";
            lista.add(after.getEsnomina());
        }
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="estalon">
        if (before.getEstalon() != after.getEstalon()) {
            temp += "estalon = ?, ";
            lista.add(after.getEstalon());
        }
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="fechacfdi">
        if (before.getFechacfdi() != null && !before.getFechacfdi().equals(after.getFechacfdi())) {
            temp += "fechacfdi = ?, ";
            lista.add(after.getFechacfdi());
        } else if (before.getFechacfdi() != after.getFechacfdi() && (before.getFechacfdi() == null || after.getFechacfdi() == null)) {
            temp += "fechacfdi = ?, ";
            lista.add(after.getFechacfdi());
        }
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="escomplemento">
        if (before.getEscomplemento() != after.getEscomplemento()) {
            temp += "escomplemento = ?, ";
            lista.add(after.getEscomplemento());
        }
        //</editor-fold>
        
        if (!temp.equals("UPDATE cfdinomina.tipocfdi SET ")) {
            // Strips the trailing ", ". For example, changing nombre to "B" and esnomina from 0 to
            // 1 gives "UPDATE cfdinomina.tipocfdi SET nombre = ?, esnomina = ? WHERE idtipo = ?"
            // with the values [B, 1, idtipo].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtipo = ?";
            lista.add(after.getIdtipo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // An empty string signals that no field changed.
            return "";
        }
    }
}
