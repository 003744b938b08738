/*
 * Maps rows of talones.solicitud_talonesanexos to Solicitud_talonesanexos objects and back through
 * JDBC, implementing the GenericDao contract for that table. Each data method asks persistencia
 * for a fresh connection to the configured server, binds values positionally, runs one statement
 * and closes its resources in a finally block. The lastQuery field is shared state written by most
 * calls: it is reset at the start and then holds the SQL text with its values filled in, which
 * goes into the failure log and can be read back through getLastQuery. Failures are logged and
 * reported as -1 or null rather than thrown, except in getEntityFromRS and getMapFromRS, which
 * throw. getMapFromRS takes part in a chain across DAOs for joined queries, with each DAO reading
 * its own alias-qualified columns and passing a shared Join iterator on to the next one.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Solicitud_talonesanexos;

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
 * Every call rewrites lastQuery on the instance, so the value read through getLastQuery reflects
 * the most recent call made on this object, whichever thread made it.
 */
public class Solicitud_talonesanexosDao implements GenericDao<Solicitud_talonesanexos> {

                /**
                 * Source of connections; each operation calls connect(server) for its own
                 * connection and closes it in its finally block.
                 */
                protected Persistencia persistencia;
                /**
                 * Server name passed to every connect call; it is fixed at construction from the
                 * binding named "Server23".
                 */
                protected String server;
                /**
                 * Starts empty and is reset to "" at the start of every data method except
                 * getCurrentDate, which never touches it.
                 */
                protected String lastQuery = "";        
        
                /**
                 * Base statement for getCount(cb); any criteria are appended after it, so it must
                 * end where a WHERE clause can follow.
                 */
                private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.solicitud_talonesanexos";
                /**
                 * Selects all columns, so getEntityFromRS can read each field by its plain column
                 * name.
                 */
                private static final String FIND_BY_BASE = "SELECT * FROM talones.solicitud_talonesanexos";
                /**
                 * The single placeholder is bound to the entity's idsolicitud_talonanexo.
                 */
                private static final String FIND_BY_ID = "SELECT * FROM talones.solicitud_talonesanexos WHERE idsolicitud_talonanexo = ? ";
                /**
                 * Eleven placeholders with no column list, so the binding order in create must
                 * follow the table's own column order, with the id first.
                 */
                private static final String INSERT ="INSERT INTO talones.solicitud_talonesanexos VALUES (?,?,?,?,?,?,?,?,?,?,?)";
                private static final String DELETE ="DELETE FROM talones.solicitud_talonesanexos WHERE idsolicitud_talonanexo = ? ";
                /**
                 * Ten SET placeholders followed by the id in the WHERE clause; edit binds in
                 * exactly this order, with the id as parameter 11.
                 */
                private static final String UPDATE ="UPDATE talones.solicitud_talonesanexos SET unidad = ?, cla_talon = ?, flete = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ?, idciudad = ?, idpersonal_autoriza = ?, idunidadbodeguero = ? WHERE idsolicitud_talonanexo = ?";
                
                
                

                /**
                 * Both arguments come from Guice injection, the server name through the named
                 * binding.
                 */
                @Inject
                public Solicitud_talonesanexosDao(Persistencia persistencia, @Named("Server23") String server) {
                                this.persistencia = persistencia;
                                this.server = server;
                }

                /**
                 * Holds the text from the most recent call. It is empty if that call failed before
                 * the text could be built, for example while preparing the statement.
                 */
                public String getLastQuery() {
                                return lastQuery;
                }

                /**
                 * Inserts every column, including the id supplied by the caller. It returns the
                 * row count from executeUpdate (1 for one inserted row), not a generated key, and
                 * -1 when a SQLException occurs.
                 */
                @Override
                public long create(Solicitud_talonesanexos o) {
                                lastQuery = "";
                                PreparedStatement ps = null;
                                ResultSet rs = null;
                                // The connection is taken before the try, so the finally block
                                // closes it on every path that follows.
                                Connection conn = persistencia.connect(server);
                                try {
                                                ps = conn.prepareStatement(INSERT);
                                                PreparedParams pp=new PreparedParams(ps);
                                                // JDBC parameters are 1-based. Each i++ moves to the
                                                // next placeholder, so adding a column means putting
                                                // a set call at the matching position.
                                                int i = 1;
                                                                                                
                                                pp.setInt(i++, o.getIdsolicitud_talonanexo());
                                                pp.setString(i++, o.getUnidad());
                                                pp.setString(i++, o.getCla_talon());
                                                pp.setString(i++, o.getFlete());
                                                pp.setInt(i++, o.getEstatus());
                                                pp.setInt(i++, o.getIdpersonal());
                                                pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
                                                pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
                                                pp.setInt(i++, o.getIdciudad());
                                                pp.setInt(i++, o.getIdpersonal_autoriza());
                                                pp.setInt(i++, o.getIdunidadbodeguero());
                                                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                                                // executeUpdate gives the number of affected rows,
                                                // so a normal insert yields 1.
                                                long key = ps.executeUpdate();
                                                return key;
                                } catch (SQLException ex) {
                                                LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
                                                // -1 stands apart from any real row count, which is
                                                // never negative.
                                                return -1L;
                                } finally {
                                                DBUtils.close(rs);
                                                DBUtils.close(ps);
                                                DBUtils.close(conn);
                                }
                }

                /**
                 * Loads the stored row first and returns -1 without writing if none is found or
                 * the lookup fails. Otherwise it overwrites all ten non-key columns with obj's
                 * values and returns the executeUpdate row count, or -1 on a SQLException.
                 */
                @Override
                public int edit(Solicitud_talonesanexos obj) {
                                lastQuery = "";
                                // find resets lastQuery, uses its own connection and closes it
                                // before the update connection below is opened, so the read and
                                // the write run on two separate connections.
                                Solicitud_talonesanexos original = this.find(obj);
                                if (original != null) {
                                                // o is only another reference to obj; the update
                                                // reads every value from the caller's object.
                                                Solicitud_talonesanexos o=obj;

                                                PreparedStatement ps = null;
                                                ResultSet rs = null;
                                                Connection conn = persistencia.connect(server);
                                                try {
                                                                ps = conn.prepareStatement(UPDATE);
                                                                PreparedParams pp=new PreparedParams(ps);
                                                                // Parameters 1 to 10 follow the SET list of UPDATE;
                                                                // the id goes last as parameter 11.
                                                                int i = 1;
                                                                                                                                                                                                
                                                                pp.setString(i++, o.getUnidad());
                                                                pp.setString(i++, o.getCla_talon());
                                                                pp.setString(i++, o.getFlete());
                                                                pp.setInt(i++, o.getEstatus());
                                                                pp.setInt(i++, o.getIdpersonal());
                                                                pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
                                                                pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
                                                                pp.setInt(i++, o.getIdciudad());
                                                                pp.setInt(i++, o.getIdpersonal_autoriza());
                                                                pp.setInt(i++, o.getIdunidadbodeguero());
                                                                // Binds the WHERE placeholder; the stored row is
                                                                // matched by the caller's id.
                                                                pp.setInt(i++, o.getIdsolicitud_talonanexo());
                                                                // Holds the full UPDATE so that a failed execution
                                                                // is logged with all its values.
                                                                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                                                                int key = ps.executeUpdate();
                                                                // executeUpdate never returns a negative count, so
                                                                // after any successful execution lastQuery is
                                                                // replaced by the diff-only text. Example: if only
                                                                // estatus changed from 1 to 2, lastQuery becomes the
                                                                // rendered form of "UPDATE
                                                                // talones.solicitud_talonesanexos SET estatus = ?
                                                                // WHERE idsolicitud_talonanexo = ?" with values 2
                                                                // and the id. If nothing changed, it becomes "".
                                                                if(key>=0){
                                                                lastQuery = this.getShortUpdate(original, o);}
                                                                return key;
                                                } catch (SQLException ex) {
                                                                LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
                                                                return -1;
                                                } finally {
                                                                DBUtils.close(rs);
                                                                DBUtils.close(ps);
                                                                DBUtils.close(conn);
                                                }
                                }
                                // Reached when find returned null, either because no row has that
                                // id or because the lookup itself failed.
                                return -1;
                }

                @Override
                public int remove(Solicitud_talonesanexos o) {
                                lastQuery = "";
                                PreparedStatement ps = null;
                                ResultSet rs = null;
                                Connection conn = persistencia.connect(server);
                                try {
                                                ps = conn.prepareStatement(DELETE);
                                                PreparedParams pp=new PreparedParams(ps);
                                                int i = 1;
                                                pp.setInt(i++, o.getIdsolicitud_talonanexo());
                                                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                                                int key = ps.executeUpdate();
                                                return key;
                                } catch (SQLException ex) {
                                                LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
                                                return -1;
                                } finally {
                                                DBUtils.close(rs);
                                                DBUtils.close(ps);
                                                DBUtils.close(conn);
                                }
                }

                @Override
                public Solicitud_talonesanexos find(Solicitud_talonesanexos o) {
                                lastQuery = "";
                                PreparedStatement ps = null;
                                ResultSet rs = null;
                                Connection conn = persistencia.connect(server);
                                try {
                                                ps = conn.prepareStatement(FIND_BY_ID);
                                                PreparedParams pp=new PreparedParams(ps);
                                                int i = 1;
                                                pp.setInt(i++, o.getIdsolicitud_talonanexo());
                                                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                                                rs = ps.executeQuery();
                                                // No matching row gives null, the same result edit
                                                // treats as "nothing to update".
                                                if (!rs.next()) {
                                                                return null;
                                                }
                                                // The argument is replaced by a freshly built
                                                // object, so the caller's instance is left
                                                // unchanged.
                                                o=getEntityFromRS(rs);
                        
                                                return o;                                                                
                                } catch (SQLException ex) {
                                                LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
                                                return null;
                                } finally {
                                                DBUtils.close(ps);
                                                DBUtils.close(rs);
                                                DBUtils.close(conn);
                                }
                }

                @Override
                public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
                                if (jb == null) {
                                                return new ArrayList<ModelMap>();
                                }
                                lastQuery = "";
                                ModelMap mm = null;
                                List<ModelMap> list = new ArrayList<ModelMap>();
                                PreparedStatement ps = null;
                                ResultSet rs = null;
                                Connection conn = persistencia.connect(server);
                                try {
                                                // Three shapes: no criteria runs the base text
                                                // alone; criteria with at least one value get "
                                                // WHERE " plus the prepared criteria; criteria whose
                                                // value list is null or empty are appended directly,
                                                // so their text must bring its own spacing and
                                                // keyword. Example: criteria "estatus = ?" with
                                                // value 2 gives "<join select> WHERE estatus = ?".
                                                if (cb == null) {
                                                                ps = conn.prepareStatement(jb.toString());
                                                } 
                                                else if (cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()) {
                                                                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                                                }
                                                else {
                                                                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                                                }
                                                // Values are bound in list order, so the order of
                                                // the "?" marks in the criteria text must match
                                                // getValuesList.
                                                int i = 1;
                                                if (cb != null) {    
                                                                if(cb.getValuesList()!=null){                                                                    
                                                                                for (Object value : cb.getValuesList()) {
                                                                                                ps.setObject(i++, value);
                                                                                }
                                                                                // Rendered with " WHERE " whenever the value list is
                                                                                // non-null, and without it when the list is null.
                                                                                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                                                                }
                                                                else{
                                                                                lastQuery = jb.toString() + cb.getPreparedCriteria();
                                                                }
                                                }
                                                else{
                                                                lastQuery = jb.toString();                                                        
                                                }
                                                rs = ps.executeQuery();
                                                while (rs.next()) {
                                                                // Every row starts a new iterator over the join
                                                                // list, at index 1 and with actual null. This DAO
                                                                // therefore takes the first Join's alias itself, so
                                                                // the first entry of the list must describe this
                                                                // table.
                                                                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                                                                // A null map is only possible when rs or the
                                                                // iterator is null, and such rows are skipped.
                                                                if (mm != null) {
                                                                                list.add(mm);
                                                                }
                                                }
                                                return list;
                                } catch (Exception ex) {
                                                LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
                                                return null;
                                } finally {
                                                DBUtils.close(ps);
                                                DBUtils.close(rs);
                                                DBUtils.close(conn);
                                }

                }
                
                @Override
                public List<Solicitud_talonesanexos> findBy(CriteriaBuilder cb) {
                                lastQuery = "";
                                Solicitud_talonesanexos o = null;
                                List<Solicitud_talonesanexos> list = new ArrayList<Solicitud_talonesanexos>();
                                PreparedStatement ps = null;
                                ResultSet rs = null;
                                Connection conn = persistencia.connect(server);
                                try {
                                                if (cb == null) {
                                                                ps = conn.prepareStatement(FIND_BY_BASE);
                                                } 
                                                else if (cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()) {
                                                                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                                                }
                                                else {
                                                                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                                                }
                                                
                                                // Placeholders are numbered from 1 in the order of
                                                // the criteria's value list.
                                                int i = 1;
                                                
                                                if (cb != null) {
                                                                
                                                                if(cb.getValuesList()!=null){ 
                                                                                for (Object value : cb.getValuesList()) {
                                                                                                ps.setObject(i++, value);
                                                                                }  
                                                                                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                                                                }
                                                                else{
                                                                                lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                                                                }
                                                }
                                                else{
                                                                lastQuery = FIND_BY_BASE;
                                                }
                                                rs = ps.executeQuery();
                                                // Every row is read by plain column names, which
                                                // works because FIND_BY_BASE selects from the single
                                                // table.
                                                while (rs.next()) {
                                                                o = getEntityFromRS(rs);
                                                                if (o != null) {
                                                                                list.add(o);
                                                                }
                                                }
                                                return list;
                                } catch (SQLException ex) {
                                                LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
                                                return null;
                                } finally {
                                                DBUtils.close(ps);
                                                DBUtils.close(rs);
                                                DBUtils.close(conn);
                                }

                }

                @Override
                public List<Solicitud_talonesanexos> findAll() {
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
                                                } 
                                                else if (cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()) {
                                                                // With values present, query must not already
                                                                // contain a WHERE, or the text would hold two.
                                                                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                                                }
                                                else {
                                                                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                                                }
                                                int i = 1;
                                                if (cb != null) {
                                                                if(cb.getValuesList()!=null){                                                                   
                                                                                for (Object value : cb.getValuesList()) {
                                                                                                ps.setObject(i++, value);
                                                                                }
                                                                                lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                                                                }
                                                                else{
                                                                                lastQuery = query + cb.getPreparedCriteria();
                                                                }
                                                }
                                                else{
                                                                lastQuery = query;
                                                }
                                                rs = ps.executeQuery();
                                                // A COUNT(*) statement returns one row, so the if
                                                // reads that single value.
                                                if (rs.next()) {
                                                                rows = rs.getInt(1);
                                                }
                                                return rows;
                                } catch (SQLException ex) {
                                                LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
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
                                Connection conn = persistencia.connect(server);
                                try {
                                                ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                                                rs = ps.executeQuery();
                                                if (!rs.next()) {
                                                                return null;
                                                }
                                                java.util.Date o=rs.getTimestamp(1);                                             
                                                return o;
                                } catch (SQLException ex) {
                                                LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
                                                return null;
                                } finally {
                                                DBUtils.close(ps);
                                                DBUtils.close(rs);
                                                DBUtils.close(conn);
                                }

                }

                @Override
                public Solicitud_talonesanexos getEntityFromRS(ResultSet rs) throws SQLException {
                                Solicitud_talonesanexos o = null;
                                if(rs!=null){
                                                o=new Solicitud_talonesanexos();
                                                o.setIdsolicitud_talonanexo(rs.getInt("idsolicitud_talonanexo"));     
                                                o.setUnidad(rs.getString("unidad"));     
                                                o.setCla_talon(rs.getString("cla_talon"));     
                                                o.setFlete(rs.getString("flete"));     
                                                o.setEstatus(rs.getInt("estatus"));     
                                                o.setIdpersonal(rs.getInt("idpersonal"));     
                                                o.setFechamod(rs.getDate("fechamod"));     
                                                o.setHoramod(rs.getTime("horamod"));     
                                                o.setIdciudad(rs.getInt("idciudad"));     
                                                o.setIdpersonal_autoriza(rs.getInt("idpersonal_autoriza"));     
                                                o.setIdunidadbodeguero(rs.getInt("idunidadbodeguero"));     
                                                return o;
                                } else return null;
                }
                
                @Override
                public ModelMap getMapFromRS (ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
                                ModelMap mc = null;
                                Solicitud_talonesanexos o = null;
                                if (rs != null && join != null) {
                                                // Stays null if actual is null and the iterator is
                                                // already empty, in which case the labels become
                                                // "null.column".
                                                String alias = null;
                                                if (actual != null) {
                                                                // en una llamada recursiva el join ya viene tomado en actual.
                                                                alias = actual.getAlias();
                                                } else if (join.hasNext()) {
                                                                // en caso de que actual sea nulo, asumo que el join viene sin inicializar, lo cual indica que este es el primer join.
                                                                Join j = join.next();
                                                                alias = j.getAlias();
                                                }
                                                // A new entity for this level of the chain, filled
                                                // in from the current row only.
                                                o = new Solicitud_talonesanexos();
                                                o.setIdsolicitud_talonanexo(rs.getInt(alias + ".idsolicitud_talonanexo"));     
                                                index++;
                                                o.setUnidad(rs.getString(alias + ".unidad"));     
                                                index++;
                                                o.setCla_talon(rs.getString(alias + ".cla_talon"));     
                                                index++;
                                                o.setFlete(rs.getString(alias + ".flete"));     
                                                index++;
                                                o.setEstatus(rs.getInt(alias + ".estatus"));     
                                                index++;
                                                o.setIdpersonal(rs.getInt(alias + ".idpersonal"));     
                                                index++;
                                                o.setFechamod(rs.getDate(alias + ".fechamod"));     
                                                index++;
                                                o.setHoramod(rs.getTime(alias + ".horamod"));     
                                                index++;
                                                o.setIdciudad(rs.getInt(alias + ".idciudad"));     
                                                index++;
                                                o.setIdpersonal_autoriza(rs.getInt(alias + ".idpersonal_autoriza"));     
                                                index++;
                                                o.setIdunidadbodeguero(rs.getInt(alias + ".idunidadbodeguero"));     
                                                // index is now the starting value plus 11, one for
                                                // each column of this table.
                                                index++;
                                                

                                                // en caso de que haya mas Joins, se llama recursivamente al getMapFromRS del dao del join.
                                                if (join.hasNext()) {
                                                                Join j = join.next();
                                                                // A Join without a dao class cannot be mapped, so
                                                                // building the row stops with an unchecked
                                                                // exception, which findBy catches and turns into
                                                                // null.
                                                                if (j.getDao() == null) {
                                                                                throw new RuntimeException(
                                                                                                                "Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                                                                }
                                                                // The next DAO is obtained by class from the
                                                                // injector, so every DAO named in the JoinBuilder
                                                                // must be resolvable there.
                                                                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                                                                mc = dao.getMapFromRS(rs, index, join, j);
                                                } else {
                                                                // Only the last join in the chain creates the map,
                                                                // and every level adds its model to that same map as
                                                                // the calls return.
                                                                mc = new ModelMap(new HashMap<String, Object>());
                                                }
                                                // en este punto ya se tienen todos los Joins, y el alias.
                                                // se mete el registro actual al map.
                                                mc.addModel(alias, o);
                                }
                                return mc;
                }

                /**
                 * Compares the stored row with the new values column by column and renders an
                 * UPDATE listing only the columns that differ, with after's values and after's id
                 * in the WHERE clause. Returns "" when nothing differs. The text is only stored in
                 * lastQuery and never executed.
                 */
                private String getShortUpdate(Solicitud_talonesanexos before, Solicitud_talonesanexos after) throws SQLException
                {
                                ArrayList<Object> lista = new ArrayList<Object>();
                                String temp = "UPDATE talones.solicitud_talonesanexos SET ";
                                // edit finds before by after's id, so the two ids normally match
                                // and the id does not appear in the SET list.
                                if (before.getIdsolicitud_talonanexo() != after.getIdsolicitud_talonanexo()) {
                                                temp += "idsolicitud_talonanexo = ?, ";
                                                lista.add(after.getIdsolicitud_talonanexo());
                                }
                                // The String columns are compared through before's value with
                                // equals, so a differing or null after value counts as a change.
                                if (!before.getUnidad().equals(after.getUnidad())){
                                                temp += "unidad = ?, ";
                                                lista.add(after.getUnidad());
                                }
                                if (!before.getCla_talon().equals(after.getCla_talon())){
                                                temp += "cla_talon = ?, ";
                                                lista.add(after.getCla_talon());
                                }
                                if (!before.getFlete().equals(after.getFlete())){
                                                temp += "flete = ?, ";
                                                lista.add(after.getFlete());
                                }
                                if (before.getEstatus() != after.getEstatus()) {
                                                temp += "estatus = ?, ";
                                                lista.add(after.getEstatus());
                                }
                                if (before.getIdpersonal() != after.getIdpersonal()) {
                                                temp += "idpersonal = ?, ";
                                                lista.add(after.getIdpersonal());
                                }
                                if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
                                                temp += "fechamod = ?, ";
                                                lista.add(after.getFechamod());
                                } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
                                                temp += "fechamod = ?, ";
                                                lista.add(after.getFechamod());
                                }
                                if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
                                                temp += "horamod = ?, ";
                                                lista.add(after.getHoramod());
                                } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
                                                temp += "horamod = ?, ";
                                                lista.add(after.getHoramod());
                                }
                                if (before.getIdciudad() != after.getIdciudad()) {
                                                temp += "idciudad = ?, ";
                                                lista.add(after.getIdciudad());
                                }
                                if (before.getIdpersonal_autoriza() != after.getIdpersonal_autoriza()) {
                                                temp += "idpersonal_autoriza = ?, ";
                                                lista.add(after.getIdpersonal_autoriza());
                                }
                                if (before.getIdunidadbodeguero() != after.getIdunidadbodeguero()) {
                                                temp += "idunidadbodeguero = ?, ";
                                                lista.add(after.getIdunidadbodeguero());
                                }
                                                                                                                                
                                // If the text still equals the bare prefix, no column changed and
                                // "" is returned.
                                if (!temp.equals("UPDATE talones.solicitud_talonesanexos SET ")) 
								{
                                                // Cuts the trailing ", " (two characters) left by
                                                // the last column added.
                                                temp = temp.substring(0, temp.length() - 2);
                                                temp += " WHERE idsolicitud_talonanexo = ?";
                                                // The id goes last so that it lines up with the
                                                // WHERE placeholder, after all the SET values.
                                                lista.add(after.getIdsolicitud_talonanexo());
                                                return DBUtils.getQueryFromprepareStatement(temp, lista);
                                }
                                return "";
                }
                
}
