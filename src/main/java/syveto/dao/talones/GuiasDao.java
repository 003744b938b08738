/*
 * Data access for the talones.guias table, where each row maps to a Guias object keyed by no_guia.
 * Every method opens its own connection to the injected server through Persistencia, runs one
 * prepared statement, and closes everything in finally. Each call also overwrites lastQuery with
 * the rendered SQL so that failures can be logged with their real parameters. The lookups either
 * build whole Guias objects or, for joined queries, hand each row along a chain of DAOs that
 * together fill one ModelMap. remove also deletes the child GuMA row through a GuMADao taken from
 * the injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.GuMA;
import syveto.model.talones.Guias;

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

public class GuiasDao implements GenericDao<Guias> {

    /**
     * Supplies a fresh Connection for each call; no connection is kept between calls.
     */
    protected Persistencia persistencia;
    /**
     * Name of the target server, injected under the "Server23" binding and passed to every connect
     * call.
     */
    protected String server;

    /**
     * Rendered text of the most recent statement, with parameters filled in. Every method except
     * getCurrentDate and getEntityFromRS resets it at the start, so it describes only the latest
     * call on this instance.
     */
    protected String lastQuery = "";

    /**
     * Stays null until remove reaches the child-deletion step, so getGuMADao returns null before
     * that.
     */
    protected GuMADao daoMA;




    //SELECT COUNT
    private static final String GET_COUNT = ""+
        "SELECT COUNT(*) "+
        "FROM talones.guias";

    //SELECT
    private static final String FIND_BY_BASE = ""+
        "SELECT * "+
        "FROM talones.guias";
    
    //SELECT
    private static final String FIND_BY_ID = ""+
        "SELECT * "+
        "FROM talones.guias "+
        "WHERE no_guia = ? ";
   
    //INSERT
    private static final String INSERT = ""+
        "INSERT INTO talones.guias VALUES (?,?,?,?,?,?)";
   
    //DELETE    
    private static final String DELETE = ""+
        "DELETE FROM talones.guias "+
        "WHERE no_guia = ? ";
    
    //UPDATE
    //se excluyen las llaves primarias
    private static final String UPDATE = ""+
        "UPDATE talones.guias "+
        "SET tabla = ?, unidad = ?, status = ?, idliquidacion = ?, anioliq = ? "+
        "WHERE no_guia = ?";
   

	@Inject
    public GuiasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    public GuMADao getGuMADao() {
        return daoMA;
    }


    /**
     * Returns the row count from executeUpdate, which is 1 for a successful single insert and not
     * a generated key. Returns -1 when the insert throws SQLException.
     */
    @Override
    public long create(Guias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key = -1;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);

            //insercion de datos en la consulta parametrizada
            PreparedParams pp = new PreparedParams(ps);
            // INSERT has no column list, so these six values bind in the table's own column order:
            // no_guia, tabla, unidad, status, idliquidacion, anioliq.
            int i = 1;
            pp.setString(i++, o.getNo_guia());
            pp.setString(i++, o.getTabla());
            pp.setString(i++, o.getUnidad());
            pp.setInt(i++, o.getStatus());
            pp.setInt(i++, o.getIdliquidacion());
            pp.setInt(i++, o.getAnioliq());
            // Rendered before execution so that the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            key = ps.executeUpdate();

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

            // The finally block still runs after this return and closes the statement and
            // connection.
            return -1;

        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return key;
    }

    // EDITAR UN ELEMENTO
    @Override
    public int edit(Guias obj) {
        lastQuery = "";
        // The existence check is a separate round trip on its own connection, and it overwrites
        // lastQuery. A missing row, or a failed lookup that returns null, skips the update and
        // returns -1.
        Guias original =  find(obj);
        
        if (original != null) {

            Guias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key = -1;

            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                
                //seteo de valores en el PreparedStatement
                PreparedParams pp = new PreparedParams(ps);
                // Binding order follows the UPDATE text: the five SET columns first, then no_guia
                // as the WHERE key in position 6.
                int i = 1;
                pp.setString(i++, o.getTabla());
                pp.setString(i++, o.getUnidad());
                pp.setInt(i++, o.getStatus());
                pp.setInt(i++, o.getIdliquidacion());
                pp.setInt(i++, o.getAnioliq());
                pp.setString(i++, o.getNo_guia());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                // Number of rows changed, normally 1 because no_guia identifies one row.
                key = ps.executeUpdate();

            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;

            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }

            return key;
        }

        return -1;
    }

    // ELIMINAR UN ELEMENTO
    @Override
    public int remove(Guias o) {
        lastQuery = "";
        //eliminacion de objetos hijos
        GuMA objGuMA = o.getObjGuMA();
        if (objGuMA == null) {
            throw new IllegalStateException("Faltan objetos por inicilizarse");
        }
        
                
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            
            //seteo de valores en PreparedParams
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNo_guia());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // The guia row is deleted first, on this connection, and the child is removed
            // afterwards.
            key = ps.executeUpdate();


            if (key >= 0) {
                //delete objetos hijos
                daoMA = InjectorContainer.getInject().getInstance(GuMADao.class);
                daoMA.setTabla(o.getTabla());
                key = daoMA.remove(objGuMA);
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;

        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return key;
    }

    // BUSCAR UN ELEMENTO
    @Override
    public Guias find(Guias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            //seteo de valores en el PreparedStatement
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only no_guia from the argument is used; its other fields are ignored.
            pp.setString(i++, o.getNo_guia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            //uso de metodo para pasar del ResultSet al objeto
            if (!rs.next()) {
                // No matching row gives null, and the argument object is left untouched.
                return null;
            }
            // A new Guias is built from the row, so the caller's object is not filled in. Callers
            // must use the return value.
            o = getEntityFromRS(rs);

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

    // BUSCAR POR JOIN_BUILDER
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without touching the database.
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            // SQL is assembled in three ways. With no criteria, the join text is used alone. With
            // criteria but no values, the criteria text is appended exactly as given. With values,
            // " WHERE " is placed between the join text and the criteria.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() +  cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());

            }

            //se ingresan los parametros de la consulta dentro del PreparedStatement
            int i = 1;
            if (cb != null){
                if(cb.getValuesList() != null){
                    // Values bind positionally from 1, so their order must match the ? marks in
                    // getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row gets a new iterator because getMapFromRS consumes joins as it walks the
                // chain. Passing a null current join makes the first join's alias apply to this
                // table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    // BUSCAR POR CRITERIA_BUILDER
    @Override
    public List<Guias> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Guias o = null;
        List<Guias> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            // Same three-way assembly as the join variant, with FIND_BY_BASE as the prefix. A null
            // cb selects every row.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }

            //se ingresan los parametros de la consulta dentro del PreparedStatement
            int i = 1;
            if (cb != null){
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
                if (o != null){
                   list.add(o);
                }
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null means the query failed, while an empty list means no rows matched.
            return null;

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    // BUSCAR TODOS
    @Override
    public List<Guias> findAll() {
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                // Criteria are appended after the supplied query, so query must not already
                // contain a WHERE clause.
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }

            //se ingresan los parametros de la consulta dentro del PreparedStatement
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    // OBTENER CONTEO POR CRITERIA_BUILDER
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    // OBTENER CONTEO TOTAL
    @Override
    public int getCount() {
        return getCount(null);
    }

    // OBTENER FECHA DE LA BASE DE DATOS
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            Date o;
            o = rs.getTimestamp(1);

            return o;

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
     * Reads columns by name from the row the cursor is on, so the caller must already have called
     * next(). By JDBC rules, getInt gives 0 for SQL NULL in status, idliquidacion or anioliq.
     */
    @Override
    public Guias getEntityFromRS(ResultSet rs) throws SQLException {
        // se construye un objeto a partir de los datos del ResultSet
        Guias o = null;
        if (rs != null) {
            o = new Guias();
            o.setNo_guia(rs.getString("no_guia"));
            o.setTabla(rs.getString("tabla"));
            o.setUnidad(rs.getString("unidad"));
            o.setStatus(rs.getInt("status"));
            o.setIdliquidacion(rs.getInt("idliquidacion"));
            o.setAnioliq(rs.getInt("anioliq"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Builds one row of a joined query by recursion. This DAO reads its six columns under
     * "alias.column" labels and then passes the rest of the iterator to the DAO of the next Join.
     * That DAO returns the map, and this DAO adds its own Guias under its alias. For joins [g, m],
     * this reads g.no_guia and so on, calls m's DAO with index 7 and actual m, and then adds "g"
     * to the map m's DAO returned. The map ends up with one model per join, keyed by alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // se construye un objeto a partir de los datos del ResultSet
        ModelMap mc = null;
        Guias o = null;
        if (rs != null && join != null) {

            String alias = null;

            // A caller earlier in the chain has already taken this DAO's Join from the iterator
            // and passes it as actual. Only the first DAO in the chain pulls its Join here.
            if (actual != null){
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Guias();
            o.setNo_guia(rs.getString(alias+".no_guia")); //index++
            // index advances by one per column read, six in all, and goes to the next DAO. The
            // reads themselves use column labels, not index.
            index++;
            o.setTabla(rs.getString(alias+".tabla")); //index++
            index++;
            o.setUnidad(rs.getString(alias+".unidad")); //index++
            index++;
            o.setStatus(rs.getInt(alias+".status")); //index++
            index++;
            o.setIdliquidacion(rs.getInt(alias+".idliquidacion")); //index++
            index++;
            o.setAnioliq(rs.getInt(alias+".anioliq")); //index++
            index++;



            // The last DAO in the chain creates the empty map that every earlier DAO adds its
            // model to on the way back.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null){
                    // Each Join after the first must name a DAO class, because that class is used
                    // to build the DAO for its columns.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }


            mc.addModel(alias, o);

            //HAY QUE DESLIZAR EL INDICE SEGUN LAS COLUMNAS NECESARIAS EN EL RESULT SET
        }
        return mc;
    }


    // Metodo privado para obtener un UPDATE resumido de la forma "UPDATE talones.guias SET col = ? WHERE no_guia = ?
    private String getShortUpdate(Guias o, Guias obj) throws SQLException{

        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.guias SET ";

        if (!o.getNo_guia().equals(obj.getNo_guia())){
            temp += "no_guia = ?, ";
            lista.add(obj.getNo_guia());
        }
        if (!o.getTabla().equals(obj.getTabla())){
            temp += "tabla = ?, ";
            lista.add(obj.getTabla());
        }
        if (!o.getUnidad().equals(obj.getUnidad())){
            temp += "unidad = ?, ";
            lista.add(obj.getUnidad());
        }
        if (o.getStatus() != obj.getStatus()){
            temp += "status = ?, ";
            lista.add(obj.getStatus());
        }
        if (o.getIdliquidacion() != obj.getIdliquidacion()){
            temp += "idliquidacion = ?, ";
            lista.add(obj.getIdliquidacion());
        }
        if (o.getAnioliq() != obj.getAnioliq()){
            temp += "anioliq = ?, ";
            lista.add(obj.getAnioliq());
        }

        // An unchanged prefix means no column differed, and in that case the method returns "".
        if (!temp.equals("UPDATE talones.guias SET ")){ 
            //eliminamos la coma de mas
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE no_guia = ?";

            // The WHERE parameter comes from obj, appended after all the SET values so that it
            // lines up with the final ?.
            lista.add(obj.getNo_guia());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }

}
