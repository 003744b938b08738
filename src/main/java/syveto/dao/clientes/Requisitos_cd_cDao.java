/*
 * Reads and writes rows of the clientes.requisitos_cd_c table as Requisitos_cd_c objects with id,
 * id_cliente and nombre_requisito. Each public method gets its own connection from Persistencia
 * for the injected server name, runs one prepared statement, and closes the result set, statement
 * and connection in finally. A SQLException is logged together with lastQuery and turned into a
 * sentinel result: -1 for writes and counts, null for lookups and lists. The join variant of
 * findBy builds a ModelMap per row by chaining getMapFromRS through the DAOs named in the
 * JoinBuilder, each obtained from the injector.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Requisitos_cd_c;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Requisitos_cd_cDao implements GenericDao<Requisitos_cd_c> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the last statement with its parameters inlined, kept for logging and for callers
     * through getLastQuery; each data call resets it to empty first, and after edit it holds only
     * the changed columns.
     */
    protected String lastQuery = "";
    /**
     * Default statement for getCount; criteria are appended to it the same way findBy appends them
     * to FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.requisitos_cd_c";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.requisitos_cd_c";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.requisitos_cd_c WHERE id = ? ";
    /**
     * Positional insert: the null goes to the table's first column and the two placeholders fill
     * the next two in table order, so a change in column order breaks this statement.
     */
    private static final String INSERT = "INSERT INTO clientes.requisitos_cd_c VALUES (null,?,?)";
    private static final String DELETE = "DELETE FROM clientes.requisitos_cd_c WHERE id = ? ";
    private static final String UPDATE = "UPDATE clientes.requisitos_cd_c SET id_cliente = ?, "
    + "nombre_requisito = ? WHERE id = ?";
    
    /**
     * Guice supplies both arguments; the string bound under the name "Server13" is what every
     * method passes to persistencia.connect.
     */
    @Inject
    public Requisitos_cd_cDao(Persistencia persistencia,@Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Requisitos_cd_c o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_cliente());
            pp.setString(i++, o.getNombre_requisito());
            // lastQuery is filled before executing so that the log entry on failure shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Requisitos_cd_c obj) {
        lastQuery = "";
        Requisitos_cd_c original = find(obj);
        if (original != null) {
            Requisitos_cd_c o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getId_cliente());
                pp.setString(i++, o.getNombre_requisito());
                // The id goes last because it binds the WHERE placeholder, after the two SET
                // placeholders.
                pp.setInt(i++, o.getId());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate's count is never negative, so after any successful run lastQuery
                // is replaced by the short form from getShortUpdate, which is empty when no column
                // changed.
                if (key >= 0) {
                    //si el update se ejecuto, la ultima consulta guarda solo los campos que cambiaron
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Requisitos_cd_c o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Requisitos_cd_c find(Requisitos_cd_c o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without opening a connection.
        if (jb == null)return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else{
                // " WHERE " is inserted only when there are values to bind; otherwise the criteria
                // text is appended as is, so it must carry its own leading text.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria());
                else 
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // The logged text adds " WHERE " whenever the values list is non-null, even
                    // when empty.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()  + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else 
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts a fresh iterator over the joins at index 1, so the first join
                // describes this table and the rest are mapped by the DAOs they name.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Requisitos_cd_c> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Requisitos_cd_c o = null;
        List<Requisitos_cd_c> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE "+cb.getPreparedCriteria());
                else 
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE  + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else 
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Requisitos_cd_c> findAll() {
        // Null criteria run FIND_BY_BASE with no WHERE; an error gives null rather than an empty
        // list.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb,String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE "+cb.getPreparedCriteria());
                else 
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query  + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else 
                    lastQuery = query + cb.getPreparedCriteria();
            }else
                lastQuery = query;
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts every row, since null criteria leave GET_COUNT without a WHERE.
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
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Requisitos_cd_c getEntityFromRS(ResultSet rs) throws SQLException {
        Requisitos_cd_c o = null;
        if (rs != null) {
            o = new Requisitos_cd_c();
            o.setId(rs.getInt("id"));
            o.setId_cliente(rs.getInt("id_cliente"));
            o.setNombre_requisito(rs.getString("nombre_requisito"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Requisitos_cd_c o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO in the chain passes its join in; otherwise this
            // table is the head and takes the first join from the iterator.
            if(actual != null)alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            /**
             * Cargando Objeto Requisitos_cd_c
             */
            o = new Requisitos_cd_c();o.setId(rs.getInt(alias+".id"));
            // index grows by one per column read, three per table, but values are read by
            // qualified name, not by this index.
            index++;o.setId_cliente(rs.getInt(alias+".id_cliente"));
            index++;o.setNombre_requisito(rs.getString(alias+".nombre_requisito"));
            index++;
            /** Aqui se construye la estructura de objetos y modelos que se cargaran desde la consulta.**/
            ///Si existe un join para agregar
            if(join.hasNext()){
                Join j = join.next();
                // A join with no DAO class stops the whole mapping; findBy catches this and
                // returns null.
                if(j.getDao() == null)throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO is fetched from the injector for every row and every join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index,join,j);
            }else                
                mc = new ModelMap(new HashMap<>());
            /** Aqui si este objeto es parte del join se agrega al modelo original **/
            mc.addModel(alias,o);
                        
        }
        return mc;
    }
        
    private String getShortUpdate(Requisitos_cd_c before,Requisitos_cd_c after) throws SQLException {
        // Builds an UPDATE listing only the columns whose values differ, then inlines the values.
        // In edit both objects share the same id, so the id branch does not fire there. If only
        // the name changed from "A" to "B", the result is "UPDATE clientes.requisitos_cd_c SET
        // nombre_requisito = ? WHERE id = ?" with "B" and the id filled in.
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE clientes.requisitos_cd_c SET ";
        if (before.getId() != after.getId()) {
            temp += "id = ?, ";
            lista.add(after.getId());
        }
        if (before.getId_cliente() != after.getId_cliente()) {
            temp += "id_cliente = ?, ";
            lista.add(after.getId_cliente());
        }
        // Names are compared with equals on before's value, so before must have a non-null
        // nombre_requisito.
        if (!before.getNombre_requisito().equals(after.getNombre_requisito())) {
            temp += "nombre_requisito = ?, ";
            lista.add(after.getNombre_requisito());
        }
        // quita la ultima coma 
        if (!temp.equals("UPDATE clientes.requisitos_cd_c SET ")) {
            // Drops the trailing ", " left by the last column appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id = ?";
            lista.add(after.getId());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        return "";
    }
}
