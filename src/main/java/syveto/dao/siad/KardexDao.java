/*
 * Reads and writes rows of the siad.kardex table through JDBC. Each public method opens its own
 * connection from the injected Persistencia for the configured server name. It binds positional
 * parameters, runs a single statement and closes the result set, statement and connection in a
 * finally block. SQL failures are logged together with the rendered statement kept in lastQuery,
 * and the caller gets a sentinel instead of an exception: -1 for writes and counts, null for
 * lookups and lists. Joined queries pass a shared Join iterator from DAO to DAO through
 * getMapFromRS, so that each DAO fills one aliased model into a common ModelMap.
 */
package syveto.dao.siad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siad.Kardex;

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

/**
 * A row is identified by eight columns: idrefaccion, idproveedor, fecha, hora, tipomovimiento,
 * nomovimiento, tipo and idlote. The find, remove and update statements all bind those eight
 * values in that same order.
 */
public class KardexDao implements GenericDao<Kardex> {    

    /**
     * Source of connections; every method asks it for a new connection and closes that connection
     * itself before returning.
     */
    protected Persistencia persistencia = null;
    /**
     * Name handed to persistencia.connect on every call, fixed once at construction.
     */
    protected String server = null;
    /**
     * Rendered SQL of the most recent call on this instance, with parameter values filled in, used
     * for logging; most methods reset it to an empty string on entry.
     */
    protected String lastQuery = "";
    /**
     * Base text for getCount(cb); criteria are appended after it, so it has no trailing clause.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siad.kardex";
    private static final String FIND_BY_BASE = "SELECT * FROM siad.kardex";
    /**
     * Binds the eight key columns; a null fecha or hora is bound as SQL NULL, and since "= NULL"
     * is never true in SQL such a lookup matches no row.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idrefaccion = ? AND idproveedor = ? AND fecha = ? AND hora = ? AND tipomovimiento = ? AND nomovimiento = ? AND tipo = ? AND idlote = ? ";
    /**
     * No column list is given, so the fourteen values bound in create must follow the table's own
     * column order exactly.
     */
    private static final String INSERT = "INSERT INTO siad.kardex" + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siad.kardex" + " WHERE idrefaccion = ? AND idproveedor = ? AND fecha = ? AND hora = ? AND tipomovimiento = ? AND nomovimiento = ? AND tipo = ? AND idlote = ? ";
    /**
     * Changes only the six non-key columns; the key columns appear solely in the WHERE clause, so
     * a row's key cannot be altered through edit.
     */
    private static final String UPDATE = "UPDATE siad.kardex"
            + " SET idalmacen = ?, cantidad = ?, precio = ?, estatus = ?, esnueva = ?, idmoneda = ?"
            + " WHERE idrefaccion = ? AND idproveedor = ? AND fecha = ? AND hora = ? AND tipomovimiento = ? AND nomovimiento = ? AND tipo = ? AND idlote = ?";

    /**
     * Guice supplies both arguments; the server string comes from the binding named "Server13".
     */
    @Inject
    public KardexDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Only meaningful after a call on this same instance, because every operation overwrites the
     * field.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the row count from executeUpdate (1 when the insert succeeds), not a generated key;
     * any SQLException yields -1.
     */
    @Override    
    public long create(Kardex o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is opened outside the try, so only failures from preparing or executing
        // reach the catch and the -1 return.
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
        pp.setInt     (i++, o.getIdrefaccion()                                     );
        pp.setInt     (i++, o.getIdproveedor()                                     );
        // java.util.Date values are converted to the JDBC date and time types through their
        // millisecond value; nulls are passed through as SQL NULL.
        pp.setDate    (i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null           );
        pp.setTime    (i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null             );
        pp.setInt     (i++, o.getTipomovimiento()                                  );
        pp.setInt     (i++, o.getNomovimiento()                                    );
        pp.setInt     (i++, o.getIdalmacen()                                       );
        pp.setDouble  (i++, o.getCantidad()                                        );
        pp.setDouble  (i++, o.getPrecio()                                          );
        pp.setInt     (i++, o.getEstatus()                                         );
        pp.setInt     (i++, o.getTipo()                                            );
        pp.setInt     (i++, o.getEsnueva()                                         );
        pp.setInt     (i++, o.getIdmoneda()                                        );
        pp.setInt     (i++, o.getIdlote()                                          );
        // Rendered before execution, so a failing insert is logged with its full values.
        lastQuery     = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
     * Returns the number of rows updated, or -1 when the row is not found or the statement fails.
     */
    @Override
    public int edit(Kardex obj) {
        lastQuery = "";
        // Runs a separate query on its own connection; the fetched row is both the existence check
        // and the "before" image for getShortUpdate.
        Kardex original = find(obj);
        if (original != null) {
            Kardex o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
        // The first six parameters fill the SET clause; the following eight fill the WHERE clause,
        // matching the placeholder order in UPDATE.
        pp.setInt     (i++, o.getIdalmacen()                                       );
        pp.setDouble  (i++, o.getCantidad()                                        );
        pp.setDouble  (i++, o.getPrecio()                                          );
        pp.setInt     (i++, o.getEstatus()                                         );
        pp.setInt     (i++, o.getEsnueva()                                         );
        pp.setInt     (i++, o.getIdmoneda()                                        );
        pp.setInt     (i++, o.getIdrefaccion()                                     );
        pp.setInt     (i++, o.getIdproveedor()                                     );
        pp.setDate    (i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null           );
        pp.setTime    (i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null             );
        pp.setInt     (i++, o.getTipomovimiento()                                  );
        pp.setInt     (i++, o.getNomovimiento()                                    );
        pp.setInt     (i++, o.getTipo()                                            );
        pp.setInt     (i++, o.getIdlote()                                          );
        // Full statement kept so that a failure is logged with every bound value.
        lastQuery     = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Once the update has run, the log text is replaced by one that lists only changed
                // columns. If nothing differs from the fetched row, getShortUpdate returns "" and
                // lastQuery ends up empty.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }  finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    /**
     * Deletes by the eight-column key and returns the number of rows removed: 0 when nothing
     * matched, -1 on SQLException.
     */
    @Override
    public int remove(Kardex o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
        pp.setInt     (i++, o.getIdrefaccion()                                     );
        pp.setInt     (i++, o.getIdproveedor()                                     );
        pp.setDate    (i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null           );
        pp.setTime    (i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null             );
        pp.setInt     (i++, o.getTipomovimiento()                                  );
        pp.setInt     (i++, o.getNomovimiento()                                    );
        pp.setInt     (i++, o.getTipo()                                            );
        pp.setInt     (i++, o.getIdlote()                                          );
        lastQuery     = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
        int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }  finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up a row by the key fields of o and returns a new Kardex built from the first matching
     * row. The argument itself is not filled in.
     */
    @Override
    public Kardex find(Kardex o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
        pp.setInt     (i++, o.getIdrefaccion()                                     );
        pp.setInt     (i++, o.getIdproveedor()                                     );
        pp.setDate    (i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null           );
        pp.setTime    (i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null             );
        pp.setInt     (i++, o.getTipomovimiento()                                  );
        pp.setInt     (i++, o.getNomovimiento()                                    );
        pp.setInt     (i++, o.getTipo()                                            );
        pp.setInt     (i++, o.getIdlote()                                          );
        lastQuery     = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
        rs = ps.executeQuery();
            // Only the first row is read; with a full eight-column key, at most one row is
            // expected.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }  finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Runs the join SQL produced by jb and turns each row into a ModelMap. A null jb gives an
     * empty list without touching the database.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // Criteria text goes after the join text: " WHERE " is inserted only when there are
            // bound values, otherwise the prepared criteria are appended as they are.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                // Values are bound in list order, so their count and order must match the "?"
                // marks in getPreparedCriteria.
                if (cb.getValuesList() != null) {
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
                // Each row starts a fresh iterator over jb's join list at index 1 with no current
                // join, so the first join supplies this DAO's alias.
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

    /**
     * Single-table version of the previous method: FIND_BY_BASE plus optional criteria, each row
     * mapped by getEntityFromRS. It returns an empty list when nothing matches and null on
     * SQLException.
     */
    @Override
    public List<Kardex> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Kardex o = null;        
        List<Kardex> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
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

    /**
     * A null builder makes findBy run plain FIND_BY_BASE, so every row of the table is loaded.
     */
    @Override
    public List<Kardex> findAll() {
     return findBy(null);
    }
    
    
    /**
     * query is the base statement and must return the count in its first column. The criteria are
     * joined to it under the same " WHERE " rule as findBy.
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
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();
            // Only the first column of the first row is read; with no row, the method returns 0.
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

    /**
     * Counts siad.kardex rows that match cb, using GET_COUNT as the base statement.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Asks the database server for its current timestamp and returns null if there is no row or an
     * error occurs. lastQuery is not changed.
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
            if (rs.next()) {
                // The JDBC Timestamp is a subclass of java.util.Date and is returned as is.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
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
     * Maps the current row by unqualified column names, so the caller must already have positioned
     * rs with next(). By JDBC rules, a SQL NULL in an int or double column reads as 0.
     */
    @Override
    public Kardex getEntityFromRS(ResultSet rs) throws SQLException {
        Kardex o = null;
        
        if(rs != null){
            o = new Kardex();
            o.setIdrefaccion (rs.getInt    ("idrefaccion"));
            o.setIdproveedor (rs.getInt    ("idproveedor"));
            o.setFecha       (rs.getDate   ("fecha"       ));
            o.setHora        (rs.getTime   ("hora"        ));
            o.setTipomovimiento (rs.getInt   ("tipomovimiento"));
            o.setNomovimiento (rs.getInt   ("nomovimiento"));
            o.setIdalmacen   (rs.getInt    ("idalmacen"  ));
            o.setCantidad    (rs.getDouble ("cantidad"   ));
            o.setPrecio      (rs.getDouble ("precio"     ));
            o.setEstatus     (rs.getInt    ("estatus"    ));
            o.setTipo        (rs.getInt    ("tipo"       ));
            o.setEsnueva     (rs.getInt    ("esnueva"    ));
            o.setIdmoneda    (rs.getInt    ("idmoneda"   ));
            o.setIdlote      (rs.getInt    ("idlote"     ));
            return o;
        }
        return null;
    }
    
    /**
     * Builds this DAO's model from aliased columns and then hands the shared iterator to the DAO
     * of the next join. Example with joins [k, r]: this call reads "k.*", takes r, resolves r's
     * DAO and calls it with index 15. That DAO reads "r.*", finds the iterator empty, creates the
     * map and adds r; this call then adds k. It returns null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join act) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Kardex o = null;
        
        if(rs != null && join != null){
            String alias = null;
            // A caller further up the chain passes its consumed Join as act; on the first call act
            // is null, so the alias comes from the iterator instead.
            if(act != null){
                alias = act.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
                o = new Kardex();
                o.setIdrefaccion(rs.getInt(alias + ".idrefaccion"));
                // index advances once per column read (14 in total) and is passed on to the next
                // DAO, but the reads here use column labels, not index.
                index++;
                o.setIdproveedor(rs.getInt(alias + ".idproveedor"));
                index++;
                o.setFecha(rs.getDate(alias + ".fecha"));
                index++;
                o.setHora(rs.getTime(alias + ".hora"));
                index++;
                o.setTipomovimiento(rs.getInt(alias + ".tipomovimiento"));
                index++;
                o.setNomovimiento(rs.getInt(alias + ".nomovimiento"));
                index++;
                o.setIdalmacen(rs.getInt(alias + ".idalmacen"));
                index++;
                o.setCantidad(rs.getDouble(alias + ".cantidad"));
                index++;
                o.setPrecio(rs.getDouble(alias + ".precio"));
                index++;
                o.setEstatus(rs.getInt(alias + ".estatus"));
                index++;
                o.setTipo(rs.getInt(alias + ".tipo"));
                index++;
                o.setEsnueva(rs.getInt(alias + ".esnueva"));
                index++;
                o.setIdmoneda(rs.getInt(alias + ".idmoneda"));
                index++;
                o.setIdlote(rs.getInt(alias + ".idlote"));
                index++;
                // The same iterator object is passed along, so each DAO in the chain consumes
                // exactly one Join and the order of the list decides the nesting.
                if(join.hasNext()){
                    Join j = join.next();
                    if(j.getDao() == null){
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                    
                    // The next DAO instance is obtained from the Guice injector by the class
                    // stored in the Join, and a Join without that class stops mapping with a
                    // RuntimeException.
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs,index, join, j);
                }else{
                    // The last DAO in the chain creates the map; each earlier DAO then adds its
                    // model as the calls return.
                    mc = new ModelMap(new HashMap<>());
                }
            // Models are stored under their join alias, so aliases within one JoinBuilder need to
            // be distinct for the map to hold every model.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE for logging that names only the columns whose values differ between
     * before and after. The text is never executed. The eight key values in the WHERE clause are
     * taken from after.
     */
    private String getShortUpdate(Kardex before, Kardex after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siad.kardex SET ";
        if(before.getIdrefaccion() != after.getIdrefaccion()) {
            temp += "idrefaccion = ?, ";
            lista.add(after.getIdrefaccion());
        }
        if(before.getIdproveedor() != after.getIdproveedor()) {
            temp += "idproveedor = ?, ";
            lista.add(after.getIdproveedor());
        }
        // Null-safe comparison: a non-null before uses equals, and a null before counts as changed
        // only when after is non-null. For example, null against null adds nothing.
        if (before.getFecha() != null ? !before.getFecha().equals(after.getFecha()) : before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
        temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null ? !before.getHora().equals(after.getHora()) : before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
        temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if(before.getTipomovimiento() != after.getTipomovimiento()) {
            temp += "tipomovimiento = ?, ";
            lista.add(after.getTipomovimiento());
        }
        if(before.getNomovimiento() != after.getNomovimiento()) {
            temp += "nomovimiento = ?, ";
            lista.add(after.getNomovimiento());
        }
        if(before.getIdalmacen() != after.getIdalmacen()) {
            temp += "idalmacen = ?, ";
            lista.add(after.getIdalmacen());
        }
        // Doubles are compared with !=, so for example 5.0 against 7.5 adds "cantidad = ?" with
        // 7.5 to the value list.
        if(before.getCantidad() != after.getCantidad()) {
            temp += "cantidad = ?, ";
            lista.add(after.getCantidad());
        }
        if(before.getPrecio() != after.getPrecio()) {
            temp += "precio = ?, ";
            lista.add(after.getPrecio());
        }
        if(before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if(before.getEsnueva() != after.getEsnueva()) {
            temp += "esnueva = ?, ";
            lista.add(after.getEsnueva());
        }
        if(before.getIdmoneda() != after.getIdmoneda()) {
            temp += "idmoneda = ?, ";
            lista.add(after.getIdmoneda());
        }
        if(before.getIdlote() != after.getIdlote()) {
            temp += "idlote = ?, ";
            lista.add(after.getIdlote());
        }
        // Text still equal to the prefix means no column differed.
        if(!temp.equals("UPDATE siad.kardex SET ")){
            // Removes the trailing ", " left by the last added column, so "SET cantidad = ?, "
            // becomes "SET cantidad = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idrefaccion = ? AND idproveedor = ? AND fecha = ? AND hora = ? AND tipomovimiento = ? AND nomovimiento = ? AND tipo = ? AND idlote = ?";
            // Key values are added after the SET values so that the value list lines up with the
            // order of the "?" marks in the finished text.
            lista.add(after.getIdrefaccion());
            lista.add(after.getIdproveedor());
            lista.add(after.getFecha());
            lista.add(after.getHora());
            lista.add(after.getTipomovimiento());
            lista.add(after.getNomovimiento());
            lista.add(after.getTipo());
            lista.add(after.getIdlote());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else{
            // An empty string, not null, signals that there is nothing to report; edit stores it
            // directly in lastQuery.
            return "";
        }
    }
}
