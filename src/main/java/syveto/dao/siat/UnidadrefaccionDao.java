/*
 * Maps rows of the siat.unidadrefaccion table to Unidadrefaccion objects and back, running SQL
 * over a connection that the injected Persistencia opens for the injected server name on each
 * call. Rows are identified by a seven-column key: unidad, idtipounidad, idrefaccion, idposicion,
 * idtiporendimiento, eje and idllanta. Every public method resets lastQuery, builds and binds a
 * prepared statement, records the bound SQL text in lastQuery for logging or for callers, and
 * closes the statement, result set and connection in a finally block. Failures are logged, never
 * thrown, and reported as -1 or null. Join queries recurse through getMapFromRS across the DAOs
 * named in a JoinBuilder.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Unidadrefaccion;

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

public class UnidadrefaccionDao implements GenericDao<Unidadrefaccion>{

    /**
     * Source of connections; each method opens a fresh one and closes it before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, injected from the binding named Server205.
     */
    protected String server;
    /**
     * Text of the most recent statement with its parameters filled in, kept per instance; it is
     * overwritten by the next call, and edit replaces it with a shorter change-only UPDATE.
     */
    protected String lastQuery = "";

    @Inject
    public UnidadrefaccionDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Unidadrefaccion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdrefaccion());
            pp.setInt(i++, o.getIdposicion());
            pp.setInt(i++, o.getIdtiporendimiento());
            pp.setInt(i++, o.getIdproveedor());
            pp.setInt(i++, o.getIdlote());
            pp.setDouble(i++, o.getValor());
            pp.setInt(i++, o.getEje());
            pp.setInt(i++, o.getIdllanta());
            // Captured before execution so the log in the catch block shows the exact failing
            // statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Unidadrefaccion obj) {
        lastQuery = "";
        Unidadrefaccion o,original;
        // find resets lastQuery itself, so the text it leaves behind is replaced below once the
        // UPDATE is bound.
        original = find(obj);
        if(original != null){
            o= obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // The first three values fill the SET clause and the last seven fill the key in
                // the WHERE clause. This order must match the placeholders in UPDATE.
                pp.setInt(i++, o.getIdproveedor());
                pp.setInt(i++, o.getIdlote());
                pp.setDouble(i++, o.getValor());
                pp.setInt(i++, o.getUnidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getIdrefaccion());
                pp.setInt(i++, o.getIdposicion());
                pp.setInt(i++, o.getIdtiporendimiento());
                pp.setInt(i++, o.getEje());
                pp.setInt(i++, o.getIdllanta());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after a successful run
                // lastQuery always holds the short form; that form is empty when nothing changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Unidadrefaccion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdrefaccion());
            pp.setInt(i++, o.getIdposicion());
            pp.setInt(i++, o.getIdtiporendimiento());
            pp.setInt(i++, o.getEje());
            pp.setInt(i++, o.getIdllanta());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Unidadrefaccion find(Unidadrefaccion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdrefaccion());
            pp.setInt(i++, o.getIdposicion());
            pp.setInt(i++, o.getIdtiporendimiento());
            pp.setInt(i++, o.getEje());
            pp.setInt(i++, o.getIdllanta());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()){
                o = getEntityFromRS(rs);
            }else{
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // When there are bound values, the criteria are placed after WHERE. When there are
                // none, the criteria text is appended as is, so it must carry its own leading
                // space or keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Placeholders are numbered from 1 in the order of getValuesList, which must
                    // match the order of the ? marks in getPreparedCriteria.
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
                // Each row starts at column index 1 with a fresh iterator over the joins, so the
                // first join's alias is read first.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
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
    public List<Unidadrefaccion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Unidadrefaccion o = null;
        List<Unidadrefaccion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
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
    public List<Unidadrefaccion> findAll() {
        return findBy(null);
    }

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
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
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
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }else{
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Unidadrefaccion getEntityFromRS(ResultSet rs) throws SQLException{
        Unidadrefaccion o = null;
        if (rs != null) {
            o = new Unidadrefaccion();
            o.setUnidad(rs.getInt("unidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdrefaccion(rs.getInt("idrefaccion"));
            o.setIdposicion(rs.getInt("idposicion"));
            o.setIdtiporendimiento(rs.getInt("idtiporendimiento"));
            o.setIdproveedor(rs.getInt("idproveedor"));
            o.setIdlote(rs.getInt("idlote"));
            o.setValor(rs.getDouble("valor"));
            o.setEje(rs.getInt("eje"));
            o.setIdllanta(rs.getInt("idllanta"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Unidadrefaccion o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means an earlier DAO already took this join from the iterator.
            // Otherwise this is the first join, and it is taken here so that the iterator stays in
            // step with the chain.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Unidadrefaccion();
            o.setUnidad(rs.getInt(alias + ".unidad"));
            // index is only counted here, never used for reading. Starting at 1, it reaches 11
            // after the ten columns and is passed on as the next DAO's starting position.
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setIdrefaccion(rs.getInt(alias + ".idrefaccion"));
            index++;
            o.setIdposicion(rs.getInt(alias + ".idposicion"));
            index++;
            o.setIdtiporendimiento(rs.getInt(alias + ".idtiporendimiento"));
            index++;
            o.setIdproveedor(rs.getInt(alias + ".idproveedor"));
            index++;
            o.setIdlote(rs.getInt(alias + ".idlote"));
            index++;
            o.setValor(rs.getDouble(alias + ".valor"));
            index++;
            o.setEje(rs.getInt(alias + ".eje"));
            index++;
            o.setIdllanta(rs.getInt(alias + ".idllanta"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // The DAO class is resolved through the Guice injector, so every join after the
                // first must name a DAO class that the injector can build.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Models are stored in reverse join order: the deepest DAO adds its model first, and
            // the first join's model is added last.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the fields whose value differs between before and
     * after, then fills in the parameter values. It returns an empty string when no field differs.
     */
    private String getShortUpdate(Unidadrefaccion before, Unidadrefaccion after)throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.unidadrefaccion SET ";
        // Primitive values are compared with !=, including the double valor. Since edit loads
        // before by the key of after, the seven key fields always match, and only idproveedor,
        // idlote or valor can appear in practice.
        if(before.getUnidad() != after.getUnidad()){
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }        if(before.getIdtipounidad() != after.getIdtipounidad()){
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }        if(before.getIdrefaccion() != after.getIdrefaccion()){
            temp += "idrefaccion = ?, ";
            lista.add(after.getIdrefaccion());
        }        if(before.getIdposicion() != after.getIdposicion()){
            temp += "idposicion = ?, ";
            lista.add(after.getIdposicion());
        }        if(before.getIdtiporendimiento() != after.getIdtiporendimiento()){
            temp += "idtiporendimiento = ?, ";
            lista.add(after.getIdtiporendimiento());
        }        if(before.getIdproveedor() != after.getIdproveedor()){
            temp += "idproveedor = ?, ";
            lista.add(after.getIdproveedor());
        }        if(before.getIdlote() != after.getIdlote()){
            temp += "idlote = ?, ";
            lista.add(after.getIdlote());
        }        if(before.getValor() != after.getValor()){
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }        if(before.getEje() != after.getEje()){
            temp += "eje = ?, ";
            lista.add(after.getEje());
        }        if(before.getIdllanta() != after.getIdllanta()){
            temp += "idllanta = ?, ";
            lista.add(after.getIdllanta());
        }
        // At least one field changed, so the trailing ", " is cut off. For example, "UPDATE ...
        // SET valor = ?, " becomes "UPDATE ... SET valor = ?" before the WHERE clause is added.
        if(!temp.equals("UPDATE siat.unidadrefaccion SET ")){
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE unidad = ? AND idtipounidad = ? AND idrefaccion = ? AND idposicion = ? AND idtiporendimiento = ? AND eje = ? AND idllanta = ?";
            // The key values are appended after the SET values so that the list order matches the
            // placeholder order in temp.
            lista.add(after.getUnidad());
            lista.add(after.getIdtipounidad());
            lista.add(after.getIdrefaccion());
            lista.add(after.getIdposicion());
            lista.add(after.getIdtiporendimiento());
            lista.add(after.getEje());
            lista.add(after.getIdllanta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * Used by getCount(cb), and by getCount() through it, with criteria appended the same way as
     * for FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.unidadrefaccion";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.unidadrefaccion";
    private static final String FIND_BY_ID = "SELECT * FROM siat.unidadrefaccion WHERE unidad = ? AND idtipounidad = ? AND idrefaccion = ? AND idposicion = ? AND idtiporendimiento = ? AND eje = ? AND idllanta = ? ";
    /**
     * Ten positional placeholders with no column list, which rely on the table's physical column
     * order matching the binding order in create.
     */
    private static final String INSERT = "INSERT INTO siat.unidadrefaccion VALUES (?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.unidadrefaccion WHERE unidad = ? AND idtipounidad = ? AND idrefaccion = ? AND idposicion = ? AND idtiporendimiento = ? AND eje = ? AND idllanta = ? ";
    /**
     * Changes only the three non-key columns; the key fields are used solely to select the row.
     */
    private static final String UPDATE = "UPDATE siat.unidadrefaccion SET idproveedor = ?, idlote = ?, valor = ? WHERE unidad = ? AND idtipounidad = ? AND idrefaccion = ? AND idposicion = ? AND idtiporendimiento = ? AND eje = ? AND idllanta = ?";
}
