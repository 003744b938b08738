/*
 * Maps rows of the syveto.addendaclientes table, keyed by idaddenda, idcliente and idoficina
 * together, to Addendaclientes objects and back through JDBC. Each method that runs SQL gets its
 * own connection from Persistencia for the configured server. It binds parameters in the order its
 * SQL text expects, then closes the statement, result set and connection in a finally block. Plain
 * rows are read by getEntityFromRS, while aliased join rows go through getMapFromRS, where each
 * DAO named by a JoinBuilder adds its own model. The CRUD, find and count methods keep a readable
 * copy of their statement in lastQuery, and log SQL failures, returning -1 or null instead of
 * throwing.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Addendaclientes;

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

public class AddendaclientesDao implements GenericDao<Addendaclientes>{
    /**
     * Source of connections; connect(server) is called once per SQL-running method and the result
     * is closed in that method's finally block.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the "Server13" binding and passed to every connect call, so one
     * instance always works against the same server.
     */
    protected String server;
    /**
     * Readable text of the latest statement this instance built, shared by all methods and
     * overwritten on each call, so read it right after the call it belongs to; it stays empty if a
     * call fails before the statement text is built.
     */
    protected String lastQuery = "";
    
    //Find
    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.addendaclientes";
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.addendaclientes";
    /**
     * Key lookup; find, remove and the update's WHERE all bind idaddenda, idcliente, idoficina in
     * this order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM syveto.addendaclientes WHERE idaddenda = ? AND idcliente = ? AND idoficina = ? ";
    
    //Edit, Remove & Create
    private static final String INSERT = "INSERT INTO syveto.addendaclientes VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM syveto.addendaclientes WHERE idaddenda = ? AND idcliente = ? AND idoficina = ? ";
    /**
     * Only the four non-key columns are set; the key columns serve as the WHERE match, so edit
     * cannot change an entity's key.
     */
    private static final String UPDATE = "UPDATE syveto.addendaclientes SET " +
                                            "idpersonal = ?, " +
                                            "fechamod = ?, " +
                                            "horamod = ?, " +
                                            "idcfdbuzon = ? " +
                                        "WHERE idaddenda = ? AND idcliente = ? AND idoficina = ?";

    /**
     * Guice supplies both values; the constructor only stores them, so no connection is opened
     * until a method runs.
     */
    @Inject
    public AddendaclientesDao(Persistencia persistencia, @Named("Server13") String server){
            this.persistencia = persistencia;
            this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Binds all seven columns and returns the affected-row count from executeUpdate (1 for one
     * inserted row), or -1 after a logged SQLException.
     */
    @Override
    public long create(Addendaclientes o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            //obtenemos la conexion y preparamos la sentencia
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            
            //ACTUALIZANDO LOS PARAMETROSS
            int i = 1;
        							pp.setInt(i++, o.getIdaddenda());
        							pp.setInt(i++, o.getIdcliente());
        							pp.setString(i++, o.getIdoficina());
        							pp.setInt(i++, o.getIdpersonal());
        							// java.util.Date values are converted through their epoch
        							// milliseconds to java.sql.Date and java.sql.Time; a null
        							// field stays null instead of failing on getTime.
        							pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
        							pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
        							pp.setInt(i++, o.getIdcfdbuzon());

            // The text is built before executing so that a failing insert is logged together with
            // its statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(rs);DBUtils.close(ps);DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row first; when no row matches, -1 is returned without running the UPDATE,
     * otherwise the loaded row becomes the before state for getShortUpdate.
     */
    @Override
    public int edit(Addendaclientes obj){
        lastQuery = "";
        Addendaclientes original = find(obj);
        if(original != null){
            Addendaclientes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                //obtenemos la conexion y preparamos la sentencia
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                //ACTUALIZANDO LOS PARAMETROS, PRIMERO LOS DE LA INSTRUCCION SQL y al final ponemos los que sirven para el WHERE
                int i = 1;
            							pp.setInt(i++, o.getIdpersonal());
            							pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            							pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            							pp.setInt(i++, o.getIdcfdbuzon());
            							pp.setInt(i++, o.getIdaddenda());
            							pp.setInt(i++, o.getIdcliente());
            							pp.setString(i++, o.getIdoficina());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by the text of only the changed columns, which
                // is an empty string when no field differed from the stored row.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally{
                DBUtils.close(rs);DBUtils.close(ps);DBUtils.close(conn);
            }
        }else{
            return -1;
        }
    }

    @Override
    public int remove(Addendaclientes o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            //obtenemos la conexion y preparamos la sentencia
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            //ACTUALIZANDO LOS PARAMETROSS
            int i = 1;
        							pp.setInt(i++, o.getIdaddenda());
        							pp.setInt(i++, o.getIdcliente());
        							pp.setString(i++, o.getIdoficina());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);DBUtils.close(ps);DBUtils.close(conn);
        }
    }

    @Override
    public Addendaclientes find(Addendaclientes o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            //obtenemos la conexion y preparamos la sentencia
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            //ACTUALIZANDO LOS PARAMETROSS
            int i = 1;
        							pp.setInt(i++, o.getIdaddenda());
        							pp.setInt(i++, o.getIdcliente());
        							pp.setString(i++, o.getIdoficina());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if(!rs.next())
                return null;

            // The local reference is replaced by a fresh object, so the caller's argument is left
            // unchanged.
            o = getEntityFromRS(rs);

            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb == null)
            return new ArrayList<>();

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try{
            //obtenemos la conexion y preparamos la sentencia
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() +  cb.getPreparedCriteria());
                }
            }

            //ACTUALIZANDO LOS PARAMETROS
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() +  cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }

            //ASIGNAMOS LA RESPUESTA A LA LISTA
            rs = ps.executeQuery();
            while (rs.next()){
                // Each row is read starting at column 1 with a fresh iterator over the join list,
                // whose first entry gives this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }

            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
        }
    }

    @Override
    public List<Addendaclientes> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Addendaclientes o = null;
        List<Addendaclientes> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try{
            //obtenemos la conexion y preparamos la sentencia
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE +  cb.getPreparedCriteria());
                }
            }

            //ACTUALIZANDO LOS PARAMETROS
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE +  cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }

            //ASIGNAMOS LA RESPUESTA A LA LISTA
            rs = ps.executeQuery();
            while (rs.next()){
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }

            return list;
        } catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
        }
    }

    @Override
    public List<Addendaclientes> findAll(){
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            //obtenemos la conexion y preparamos la sentencia
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query +  cb.getPreparedCriteria());
                }
            }

            //ACTUALIZANDO LOS PARAMETROS
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query +  cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }

            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);

            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if(!rs.next())
                return null;

            java.util.Date o = rs.getTimestamp(1);
            
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
        }
    }

    @Override
    public Addendaclientes getEntityFromRS(ResultSet rs)throws SQLException{
        Addendaclientes o = null;
        if(rs != null){
            o = new Addendaclientes();
            o.setIdaddenda(rs.getInt("idaddenda"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdcfdbuzon(rs.getInt("idcfdbuzon"));

            return o;
        }

        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Addendaclientes o = null;
        if(rs != null && join != null){
            String alias = null;

            // A non-null actual means a previous DAO already consumed this table's Join from the
            // iterator; otherwise this is the first table, and its alias is taken from the next
            // entry.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Addendaclientes();
            // Columns are read by alias-qualified name, while index is advanced once per column so
            // that the next DAO receives a position seven places further on.
            o.setIdaddenda(rs.getInt(alias + ".idaddenda"));index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));index++;
            o.setIdcfdbuzon(rs.getInt(alias + ".idcfdbuzon"));index++;

            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The Join names a DAO class, and the injector resolves it to an instance, which
                // continues with the same iterator and result set.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // The DAO at the end of the chain creates the map, and every DAO on the way back
                // adds its own model under its alias.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }

        return mc;
    }
    
    /**
     * Obtiene solo los datos que cambiaron en una petición update
     * @param before Entidad antes de ir a la BD.
     * @param after Entidad con los datos.
     * @return La instrucción SQL con solo los cambios.
     */
    private String getShortUpdate(Addendaclientes before, Addendaclientes after)throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE syveto.addendaclientes SET ";

        // Key and id fields are ints compared with !=, while idoficina is a String compared with
        // equals.
        if(before.getIdaddenda() != after.getIdaddenda()){
            temp+="idaddenda = ?, ";
            lista.add(after.getIdaddenda());
        }
        if(before.getIdcliente() != after.getIdcliente()){
            temp+="idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp+="idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before value that differs from after, including a
        // null after; the else-if covers a null before with a non-null after. Two nulls are equal
        // by ==, so nothing is added.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getIdcfdbuzon() != after.getIdcfdbuzon()){
            temp+="idcfdbuzon = ?, ";
            lista.add(after.getIdcfdbuzon());
        }

        // The trailing ", " is cut off before the WHERE is appended. For example, if only
        // idpersonal changed from 5 to 7, the text becomes "UPDATE syveto.addendaclientes SET
        // idpersonal = ? WHERE idaddenda = ? AND idcliente = ? AND idoficina = ?", and lista holds
        // 7 followed by the three keys.
        if(!temp.equals("UPDATE syveto.addendaclientes SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp+=" WHERE idaddenda = ? AND idcliente = ? AND idoficina = ?";
            // The keys come from after; because edit loaded before by those same keys, they match
            // the stored row.
            lista.add(after.getIdaddenda());
            lista.add(after.getIdcliente());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else
            return "";
    }
}
